/*
 * Loads an ironSource banner or rectangle that needs an Activity. load posts requestAd to the main
 * handler. requestAd sets the user id, initializes the SDK for banners and creates a banner layout
 * with a listener. It then registers an impression-data listener and loads using the ad id.
 * onDestroy removes that listener and destroys the layout.
 */
package com.common.statistics.platform.banner;

import android.app.Activity;
import android.view.View;
import android.text.TextUtils;

import app.ads.banner.listener.BannerImpressionListener;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class BannerIronSource extends BaseBannerUtils {

    public BannerIronSource(Activity activity, String adid, String adspace, AdsStatus adsStatus, AdsLoader loader,
                            AdsRequest adsRequest) {
        super(activity, adid, adspace, adsStatus, loader, adsRequest);
    }

    public IronSourceBannerLayout ironSourceBannerLayout;
    /**
     * Kept so onDestroy can remove the same listener object that requestAd added.
     */
    public ImpressionDataListener impressionDataListener;

    private void requestAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-907515895829L));
            loader.loadads(request);
            return;
        }
        // IronSource.init and createBanner take an Activity, so without one the request goes back
        // to the loader.
        if (activity == null) {
            loader.loadads(request);
            return;
        }
        // The advertiser id read from the context becomes the SDK user id before init runs.
        IronSource.setUserId(IronSource.getAdvertiserId(loader.getContext()));
        try {
            if (StatManager.getInstance().getStatisticsApi() != null) {
                // Init errors are printed and ignored; the banner is still created and loaded.
                IronSource.init(activity, StatManager.getInstance().getStatisticsApi().getIronSourceAppKey(),
                        IronSource.AD_UNIT.BANNER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ironSourceBannerLayout = IronSource.createBanner(activity, isBanner() ? ISBannerSize.BANNER : ISBannerSize.RECTANGLE);
        ironSourceBannerLayout.setBannerListener(new BannerListener() {

            // A loaded banner counts as both loaded and impressed at once: LS and IM logs are sent
            // together, since no separate impression callback is used.
            @Override
            public void onBannerAdLoaded() {
                onAdLoadSuccess();
                onAdImpressed();
                sendLog_LS();
                sendLog_IM();
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                // The IronSourceError detail is dropped; the base class receives null.
                onAdLoadFailed(null);
                sendLog_LF();
            }

            @Override
            public void onBannerAdClicked() {
                onAdClicked();
                sendLog_OP();
            }

            // Screen-presented, screen-dismissed and left-application events are ignored.
            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {
            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        // Registered with the SDK rather than the layout; the field keeps the listener from the
        // latest request for onDestroy to remove.
        impressionDataListener = new BannerImpressionListener(this);
        IronSource.addImpressionDataListener(impressionDataListener);
        // adid goes to loadBanner together with the layout created above.
        IronSource.loadBanner(ironSourceBannerLayout, adid);
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(this::requestAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal errors are caught and printed so destroyBanner below still runs.
        if (impressionDataListener != null) {
            try {
                IronSource.removeImpressionDataListener(impressionDataListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        IronSource.destroyBanner(ironSourceBannerLayout);
    }

    @Override
    public View getAdView() {
        return ironSourceBannerLayout;
    }
}
