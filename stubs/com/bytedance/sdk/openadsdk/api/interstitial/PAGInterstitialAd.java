// Stand-in for Pangle's interstitial (com.bytedance.sdk.openadsdk.api.interstitial): loadAd answers
// on the main thread (filled when PAGSdk.fill is true); show does nothing.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGInterstitialAd {

    public static void loadAd(String adUnitId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGSdk.fill) {
                listener.onAdLoaded(new PAGInterstitialAd());
            } else {
                listener.onError(20001, "No fill");
            }
        });
    }

    public void show(Activity activity) {
    }
}
