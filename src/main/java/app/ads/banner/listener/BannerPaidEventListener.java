/*
 * Google Mobile Ads paid-event callback exposed as one shared instance; the AdValue it receives is
 * not used.
 */
package app.ads.banner.listener;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * 功能：监听广告付费。
 */
public final class BannerPaidEventListener implements OnPaidEventListener {
    public static final BannerPaidEventListener INSTANCE = new BannerPaidEventListener();
    @Override
    public void onPaidEvent(AdValue adValue) {
    }
}
