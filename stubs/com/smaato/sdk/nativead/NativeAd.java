// Stand-in for Smaato's native ad (com.smaato.sdk.nativead): loadAd answers on the main thread with
// a plain view, filled when SmaatoSdk.fill is true.
package com.smaato.sdk.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.smaato.sdk.core.SmaatoSdk;

public class NativeAd {

    public interface Listener {
        void onAdLoaded(NativeAd nativeAd, View adView);

        void onAdFailedToLoad(NativeAd nativeAd, String error);

        void onAdImpressed(NativeAd nativeAd);

        void onAdClicked(NativeAd nativeAd);
    }

    public static void loadAd(Context context, NativeAdRequest request, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAd ad = new NativeAd();
            if (SmaatoSdk.fill) {
                listener.onAdLoaded(ad, new View(context));
                listener.onAdImpressed(ad);
            } else {
                listener.onAdFailedToLoad(ad, "NO_AD_AVAILABLE");
            }
        });
    }
}
