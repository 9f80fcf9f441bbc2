/*
 * Loads a Mintegral banner through MBBannerView and feeds its outcome back into the shared ad
 * pipeline. load() posts loadBanner() to the UI thread, which sizes and configures the view,
 * registers a listener and starts the load. An empty adid, a load error or a thrown exception each
 * hands the same request back to loader.loadads so the loader can try another source. Impressions
 * and clicks are reported through StatsReporter and forwarded to the request's callback when one
 * is set. The lifecycle overrides pass pause, resume and destroy to the view while it exists.
 */
package com.common.statistics.platform.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;

import app.ads.core.StatsReporter;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

public class BannerMintegral extends BaseBannerUtils {

    /**
     * Null until loadBanner() runs and again after onDestroy(); onPause and onResume check for
     * null, so they do nothing before a load or after release.
     */
    public MBBannerView bannerView;

    public BannerMintegral(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
    }

    private void loadBanner() {
        // Without a statistics API nothing is loaded and the loader is not called back, so the
        // request simply ends here.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // An empty id cannot be requested, so control goes back to the loader at once instead of
        // waiting for an SDK error.
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-33837030154261L));
            loader.loadads(request);
            return;
        }
        try {
            bannerView = new MBBannerView(loader.getContext());
            LabelResolver.resolveLabel(-33965879173141L);
            int bannerSize;
            String resolveLabel;
            // The size code goes into BannerSize with zero width and height; isBanner() picks code
            // 4 with one label, otherwise code 2 with another, matching the 320x50 and 300x250 dp
            // layout set below.
            if (isBanner()) {
                bannerSize = 4;
                resolveLabel = LabelResolver.resolveLabel(-34073253355541L);
            } else {
                bannerSize = 2;
                resolveLabel = LabelResolver.resolveLabel(-34026008715285L);
            }
            bannerView.init(new BannerSize(bannerSize, 0, 0), resolveLabel, adid);
            bannerView.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadFailed(String msg) {
                    L.log(LabelResolver.resolveLabel(-33903464645589L) + msg);
                    // A load failure falls back to the loader with the unchanged request so
                    // another source can fill the slot.
                    loader.loadads(request);
                }

                @Override
                public void onLoadSuccessed() {
                    L.log(LabelResolver.resolveLabel(-34204211352469L));
                }

                @Override
                public void onLogImpression() {
                    L.log(LabelResolver.resolveLabel(-34310280545621L));
                    // An impression is both reported as a statistics event and passed to the host
                    // callback; the callback is optional, hence the null check.
                    StatsReporter.reportEvent(activity,
                            senseName,
                            LabelResolver.resolveLabel(-34324524580917L),
                            PlatformName.getName(adsStatus.name),
                            PlatformType.getName(adsStatus.type),
                            adid);
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdShow(adsStatus, senseName, adid);
                    }
                }

                @Override
                public void onClick() {
                    L.log(LabelResolver.resolveLabel(-34360109479509L));
                    StatsReporter.reportEvent(activity,
                            senseName,
                            LabelResolver.resolveLabel(-34419203029717L),
                            PlatformName.getName(adsStatus.name),
                            PlatformType.getName(adsStatus.type),
                            adid);
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdClicked(adsStatus, senseName, adid);
                    }
                }

                @Override
                public void onLeaveApp() {
                }

                @Override
                public void showFullScreen() {
                    L.log(LabelResolver.resolveLabel(-34476637604181L));
                }

                @Override
                public void closeFullScreen() {
                    L.log(LabelResolver.resolveLabel(-34532472179029L));
                }

                @Override
                public void onCloseBanner() {
                    L.log(LabelResolver.resolveLabel(-34569126899701L));
                }
            });
            // applyDimension multiplies dp by screen density and the cast truncates; on a 2.75
            // density screen 320 dp gives 880 px and 50 dp gives 137 px (137.5 truncated).
            int width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, isBanner() ? 320 : 300, activity.getResources().getDisplayMetrics()
            );
            int height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, isBanner() ? 50 : 250, activity.getResources().getDisplayMetrics()
            );
            bannerView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            // This starts the request; results arrive only through the listener set above.
            bannerView.load();
        } catch (Exception ex) {
            ex.printStackTrace();
            loader.loadads(request);
        }
    }


    @Override
    public void load() {
        // The whole setup runs on the UI thread, where the view is created and laid out.
        StatManager.getInstance().postRunOnUiThread(
                () -> loadBanner()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release() frees the SDK view and the field is cleared so later lifecycle calls skip it.
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.onResume();
        }
    }
}
