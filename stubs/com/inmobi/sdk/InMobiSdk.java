// Stand-in for the InMobi SDK (com.inmobi.sdk, not served here): init completes at once without an
// error; loads answer on the main thread, filled when fill is true.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    /** Whether loads are filled; a test may set it. */
    public static boolean fill = true;
    private static boolean initialized;

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onInitializationComplete(null);
        }
    }
}
