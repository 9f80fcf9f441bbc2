/*
 * Forwards each AppLovin MAX revenue callback to the NativeMax it was created with. It passes
 * logStatistics the ad's unit id, bidding flag, format label, network name, network placement,
 * placement, revenue precision and revenue.
 */
package app.ads.sdk.platform.nativead;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.common.statistics.platform.nativead.NativeMax;

public final class NativeRevenueListener implements MaxAdRevenueListener {

    public final NativeMax nativeMax;

    public NativeRevenueListener(NativeMax ad) {
        nativeMax = ad;
    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        nativeMax.logStatistics(
            ad.getAdUnitId(),
            ad.isBidding(),
            ad.getFormat().getLabel(),
            ad.getNetworkName(),
            ad.getNetworkPlacement(),
            ad.getPlacement(),
            ad.getRevenuePrecision(),
            ad.getRevenue()
        );
    }
}
