/*
 * Receives IronSource impression-data callbacks for one banner. It stores the BannerIronSource it
 * was built with, and the callback leaves the ImpressionData unused.
 */
package app.ads.banner.listener;

import com.common.statistics.platform.banner.BannerIronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

/**
 * 功能：监听iron。
 */
public final class BannerImpressionListener implements ImpressionDataListener {
    /**
     * Final and set once, so this listener stays bound to the banner passed to its constructor.
     */
    public final BannerIronSource bannerAd;

    public BannerImpressionListener(final BannerIronSource ad) {
        bannerAd = ad;
    }

    @Override
    public void onImpressionSuccess(final ImpressionData impressionData) {
    }
}
