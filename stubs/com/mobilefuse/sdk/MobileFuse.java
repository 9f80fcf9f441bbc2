// Stand-in for the MobileFuse SDK (com.mobilefuse.sdk, not served here): init succeeds at once;
// loads answer on the main thread, filled with a placeholder when fill is true.
package com.mobilefuse.sdk;

import android.content.Context;

import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences;

public class MobileFuse {
    /** Whether MobileFuse loads are filled; a test may set it. */
    public static boolean fill = true;

    public static void init(Context context, String appKey, SdkInitListener listener) {
        listener.onInitSuccess();
    }

    public static void setPrivacyPreferences(MobileFusePrivacyPreferences preferences) {
    }
}
