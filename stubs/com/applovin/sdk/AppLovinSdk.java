// Stand-in for the AppLovin MAX SDK (com.applovin.sdk, not served here): initialising answers the
// listener at once; loads answer on the main thread, filled with a placeholder when fill is true.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /** Whether MAX loads are filled; a test may set it. */
    public static boolean fill = true;
    private static final AppLovinSdk sdk = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return sdk;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) {
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        }
    }

    public void setMediationProvider(String mediationProvider) {
    }
}
