// Stand-in for Pangle's native ad (com.bytedance.sdk.openadsdk.api.nativeAd): loadAd answers on the
// main thread, filled when PAGSdk.fill is true.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGNativeAd {

    public static void loadAd(String adUnitId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGSdk.fill) {
                listener.onAdLoaded(new PAGNativeAd());
            } else {
                listener.onError(20001, "No fill");
            }
        });
    }
}
