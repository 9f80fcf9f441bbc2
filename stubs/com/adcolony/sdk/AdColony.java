// Stand-in for the AdColony SDK (com.adcolony.sdk, not served here): configuring does nothing;
// requests answer on the main thread, filled with a placeholder when fill is true.
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    /** Whether AdColony requests are filled; a test may set it. */
    public static boolean fill = true;
    private static Application application;

    public static boolean setAppOptions(AdColonyAppOptions options) {
        return true;
    }

    public static boolean configure(Application app, String appId) {
        application = app;
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill && application != null) {
                listener.onRequestFilled(new AdColonyAdView(application));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }
}
