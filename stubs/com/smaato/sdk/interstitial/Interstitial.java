// Stand-in for Smaato's interstitial loader (com.smaato.sdk.interstitial): loadAd answers on the
// main thread, filled when SmaatoSdk.fill is true.
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.smaato.sdk.core.SmaatoSdk;

public class Interstitial {
    public static void loadAd(String adSpaceId, EventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (SmaatoSdk.fill) {
                listener.onAdLoaded(new InterstitialAd(listener));
            } else {
                listener.onAdFailedToLoad(new InterstitialRequestError());
            }
        });
    }
}
