/*
 * Loads an ironSource interstitial, using adid as the placement name. requestAd sets the user id
 * from the advertiser id and initializes the SDK for the interstitial unit. It then installs a
 * listener that routes readiness, show, click and close events to the request callback, and
 * registers an impression listener. If the placement is capped, the object destroys itself and
 * passes the request to the loader. Otherwise an interstitial that is already ready is reported at
 * once and a missing one is loaded. show displays it under the same placement name.
 */
package com.common.statistics.platform.full;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.full.listener.FullImpressionListener;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class FullIronSource extends BaseFullUtils {

    public ImpressionDataListener impressionListener;

    public FullIronSource(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(() -> {
            requestAd();
        });
    }

    private void requestAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-45210103554069L));
            loader.loadads(request);
            return;
        }
        if (activity == null) {
            loader.loadads(request);
            return;
        }

        // The advertiser id read from the SDK is set as the user id before init.
        String advertisingId = IronSource.getAdvertiserId(loader.getContext());
        IronSource.setUserId(advertisingId);

        try {
            if (StatManager.getInstance().getStatisticsApi() != null) {
                // An init error is printed and the request continues.
                IronSource.init(activity, StatManager.getInstance().getStatisticsApi().getIronSourceAppKey(),
                        IronSource.AD_UNIT.INTERSTITIAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Installed through a static SDK call, so it is not tied to this object; onDestroy removes
        // only the impression listener.
        InterstitialListener listener = new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // Readiness is reported with no view; the caller then calls show.
                request.getAdsCallback().onAdLoadWithAdid(FullIronSource.this, null, adsStatus, senseName, adid);
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                // The SDK error is dropped and the same request goes back to the loader.
                loader.loadads(request);
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                request.getAdsCallback().onFullAdShowed(FullIronSource.this, adid, adsStatus.platformName);
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                request.getAdsCallback().onFullAdShowError(FullIronSource.this, adid, adsStatus.platformName);
            }

            @Override
            public void onInterstitialAdClicked() {
                request.getAdsCallback().onFullAdClicked(FullIronSource.this, adid, adsStatus.platformName);
            }

            @Override
            public void onInterstitialAdClosed() {
                request.getAdsCallback().onFullAdClosed(FullIronSource.this, adid, adsStatus.platformName);
            }
        };
        IronSource.setInterstitialListener(listener);

        impressionListener = new FullImpressionListener(this);
        // Registered through a static call and removed again in onDestroy.
        IronSource.addImpressionDataListener(impressionListener);
        // 检查提供的“地点”是否已达到上限。如果是，则返回true。
        L.log(LabelResolver.resolveLabel(-45343247540245L) + IronSource.isInterstitialPlacementCapped(adid));
        if (!IronSource.isInterstitialPlacementCapped(adid)) {
            // 检查是否加载了插频广告
            if (IronSource.isInterstitialReady()) {
                // When an interstitial is already loaded, the listener is called directly, so
                // readiness is reported synchronously without another load.
                listener.onInterstitialAdReady();
            } else {
                IronSource.loadInterstitial();
            }
        } else {
            // A capped placement ends this attempt: destroy sets the flag and removes the
            // impression listener, then the loader tries its next entry.
            onDestroy();
            try {
                loader.loadads(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show() {
        // 检查是否加载了插频广告
        if (IronSource.isInterstitialReady()) {
            // adid is passed as the placement; nothing is shown when no interstitial is ready.
            IronSource.showInterstitial(adid);
        }
    }

    @Override
    public void onDestroy() {
        // super only sets destroyed; a removal error is printed, not thrown.
        super.onDestroy();
        if (impressionListener != null) {
            try {
                IronSource.removeImpressionDataListener(impressionListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
