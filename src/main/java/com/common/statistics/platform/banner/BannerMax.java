/*
 * Loads an AppLovin MAX banner or MREC. load posts requestAd to the main handler. requestAd sets
 * the mediation provider and starts SDK initialization with a shared listener. It then builds a
 * MaxAdView sized in pixels from dp, attaches a shared revenue listener and the ad listener, and
 * loads. Listener callbacks report load, display, click and failure to the base class with
 * matching log sends. onDestroy destroys the view.
 */
package com.common.statistics.platform.banner;

import android.app.Activity;
import android.view.View;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;

import app.ads.banner.listener.BannerInitListener;
import app.ads.banner.listener.BannerRevenueListener;

import app.strings.LabelResolver;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

public class BannerMax extends BaseBannerUtils {

    public BannerMax(Activity activity, String adid, String adspace, AdsStatus adsStatus, AdsLoader loader, AdsRequest adsRequest) {
        super(activity, adid, adspace, adsStatus, loader, adsRequest);
    }

    /**
     * Null until requestAd passes its checks, and null again after onDestroy.
     */
    public MaxAdView maxAdView;

    private void requestAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // As with the other banners, an empty id hands the request back to the loader.
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-23816871452693L));
            loader.loadads(request);
            return;
        }
        // The layout size below reads the activity's display metrics, so a null activity sends the
        // request back to the loader.
        if (activity == null) {
            loader.loadads(request);
            return;
        }
        try {
            // Exceptions from either call are printed, and the ad view is still built and loaded.
            AppLovinSdk.getInstance(loader.getContext()).setMediationProvider(LabelResolver.resolveLabel(-23851231191061L));
            AppLovinSdk.initializeSdk(loader.getContext(), BannerInitListener.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Expanded, collapsed, hidden and display-failed events are ignored; only load, display,
        // click and load failure reach the base class.
        MaxAdViewAdListener listener = new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                onAdLoadSuccess();
                sendLog_LS();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                onAdImpressed();
                sendLog_IM();
            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // BannerMax.this is required because, inside the listener, the name onAdClicked
                // resolves to the listener's one-argument method, and a no-argument call would not
                // compile.
                BannerMax.this.onAdClicked();
                sendLog_OP();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                BannerMax.this.onAdLoadFailed(null);
                sendLog_LF();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        };
        maxAdView = new MaxAdView(adid, isBanner() ? MaxAdFormat.BANNER : MaxAdFormat.MREC, loader.getContext());
        maxAdView.setRevenueListener(BannerRevenueListener.INSTANCE);
        maxAdView.setListener(listener);
        // Converts dp to pixels and truncates: at density 3.0 a banner of 320x50 dp becomes
        // 960x150 px and an MREC of 300x250 dp becomes 900x750 px.
        int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                isBanner() ? 320 : 300,
                activity.getResources().getDisplayMetrics()));
        int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                isBanner() ? 50 : 250,
                activity.getResources().getDisplayMetrics()));
        maxAdView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        try {
            if (activity != null) {
                // The placement is the activity's simple class name.
                maxAdView.setPlacement(activity.getClass().getSimpleName());
            }
            maxAdView.loadAd();
        } catch (Exception e) {
            // Routes an exception from loadAd through the listener's own failure callback, so the
            // base class and the LF log see it the same way as an SDK-reported failure; the
            // MaxError passed is null.
            listener.onAdLoadFailed(adid, null);
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(this::requestAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (maxAdView != null) {
            // Destroys the view and drops the reference, so getAdView returns null afterwards.
            maxAdView.destroy();
            maxAdView = null;
        }
    }

    @Override
    public View getAdView() {
        return maxAdView;
    }
}
