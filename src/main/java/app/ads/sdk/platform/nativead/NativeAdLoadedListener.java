/*
 * Stores each newly loaded Google native ad on the NativeAdmob object this listener was built
 * with. Any ad it already holds is destroyed first, so only the latest ad is kept.
 */
package app.ads.sdk.platform.nativead;

import com.common.statistics.platform.nativead.NativeAdmob;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final NativeAdmob nativeAdmob;

    public NativeAdLoadedListener(NativeAdmob ad) {
        nativeAdmob = ad;
    }

    @Override
    public void onNativeAdLoaded(final NativeAd nativeAd) {
        // 当广告被销毁或新广告被加载时，你必须调用destroy()方法来清理资源。
        if (nativeAdmob.nativeAd != null) {
            nativeAdmob.nativeAd.destroy();
        }
        // Assigned after the old ad is destroyed, so the field ends up holding the ad just
        // delivered.
        nativeAdmob.nativeAd = nativeAd;
    }
}
