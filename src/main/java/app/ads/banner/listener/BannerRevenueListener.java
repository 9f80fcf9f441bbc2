/*
 * AppLovin MAX revenue callback for banners, shared as a single static instance; the MaxAd passed
 * in is not read.
 */
package app.ads.banner.listener;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * 功能：监听maxAds。
 */
public final class BannerRevenueListener implements MaxAdRevenueListener {
    public static final BannerRevenueListener INSTANCE = new BannerRevenueListener();

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
    }
}
