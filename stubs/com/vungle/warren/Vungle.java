// Stand-in for the Vungle SDK (com.vungle.warren, not served here): init succeeds at once; loads
// answer on the main thread, filled when fill is true; playing reports start, then end.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    /** Whether Vungle loads are filled; a test may set it. */
    public static boolean fill = true;
    private static boolean initialized;
    static final Set<String> loaded = new HashSet<>();

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(String appId, Context context, InitCallback callback) {
        initialized = true;
        callback.onSuccess();
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        load(placementId, callback);
    }

    static void load(String placementId, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            } else {
                callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
            }
        });
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        loaded.remove(placementId);
        callback.onAdStart(placementId);
        callback.onAdViewed(placementId);
        callback.onAdEnd(placementId, true, false);
    }
}
