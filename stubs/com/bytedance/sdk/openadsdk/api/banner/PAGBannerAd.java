// Stand-in for Pangle's banner (com.bytedance.sdk.openadsdk.api.banner): loadAd answers on the main
// thread with a placeholder View (filled when PAGSdk.fill is true), else not filled.
package com.bytedance.sdk.openadsdk.api.banner;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.common.statistics.api.StatManager;

public class PAGBannerAd {
    private final View bannerView;

    private PAGBannerAd(View bannerView) {
        this.bannerView = bannerView;
    }

    public static void loadAd(String adUnitId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGSdk.fill) {
                listener.onAdLoaded(new PAGBannerAd(new View(StatManager.getInstance().getStatisticsApi().getApplication())));
            } else {
                listener.onError(20001, "No fill");
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
    }
}
