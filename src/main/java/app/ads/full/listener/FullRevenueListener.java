/*
 * AppLovin MAX revenue callback for full-screen ads, shared through a single static instance; the
 * MaxAd passed in is not read.
 */
package app.ads.full.listener;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * 功能：监听maxAds。
 */
public final class FullRevenueListener implements MaxAdRevenueListener {
    public static final FullRevenueListener INSTANCE = new FullRevenueListener();

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
    }
}
