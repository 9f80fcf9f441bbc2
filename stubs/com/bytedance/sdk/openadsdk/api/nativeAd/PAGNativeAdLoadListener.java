// Stand-in for Pangle's native load listener (com.bytedance.sdk.openadsdk.api.nativeAd).
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGNativeAd ad);
}
