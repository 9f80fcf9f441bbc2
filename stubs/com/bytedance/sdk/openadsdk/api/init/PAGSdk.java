// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served here): init succeeds at once;
// loads answer on the main thread, filled with a placeholder when fill is true.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public class PAGSdk {
    /** Whether Pangle loads are filled; a test may set it. */
    public static boolean fill = true;
    private static boolean initSuccess;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        initSuccess = true;
        if (callback != null) {
            callback.success();
        }
    }
}
