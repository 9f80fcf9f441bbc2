// Stand-in for Pangle's banner load listener (com.bytedance.sdk.openadsdk.api.banner).
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGBannerAd ad);
}
