/*
 * Receives IronSource impression-data callbacks for one full-screen ad. It holds the
 * FullIronSource it was created with and leaves the ImpressionData unused.
 */
package app.ads.full.listener;

import com.common.statistics.platform.full.FullIronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

/**
 * 功能：监听iron。
 */
public final class FullImpressionListener implements ImpressionDataListener {

    /**
     * Final and set in the constructor, binding this listener to a single full-screen ad object.
     */
    public final FullIronSource fullAd;

    public FullImpressionListener(FullIronSource ad) {
        fullAd = ad;
    }

    @Override
    public void onImpressionSuccess(final ImpressionData impressionData) {
    }
}
