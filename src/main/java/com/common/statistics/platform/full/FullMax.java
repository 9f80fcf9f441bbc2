/*
 * Loads an AppLovin MAX interstitial and caches loaded ones by adid for up to 30 minutes, so a
 * later request for the same id can reuse them. requestAd sets the mediation provider and
 * initializes the SDK. It then either rebinds a fresh, ready cached instance to the current
 * request and reports it, or creates a new MaxInterstitialAd with a listener and loads it. A load
 * stamps loadTime and enters the cache, and display removes the entry. On hide or destroy, the
 * native ad is released only when no entry exists for the id.
 */
package com.common.statistics.platform.full;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.full.listener.FullInitListener;
import app.ads.full.listener.FullRevenueListener;

import app.strings.LabelResolver;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FullMax extends BaseFullUtils {

    public MaxInterstitialAd interstitialAd;
    /**
     * Static cache keyed by adid; an entry is the object whose ad has loaded and has not yet been
     * displayed.
     */
    public static final Map<String, FullMax> instances = new HashMap<>();

    public FullMax(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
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
            L.log(LabelResolver.resolveLabel(-44303865454613L));
            loader.loadads(request);
            return;
        }
        if (activity == null) {
            loader.loadads(request);
            return;
        }
        try {
            AppLovinSdk.getInstance(loader.getContext()).setMediationProvider(LabelResolver.resolveLabel(-44329635258389L));
            AppLovinSdk.initializeSdk(loader.getContext(), FullInitListener.INSTANCE);
        } catch (Exception e) {
            // An SDK setup error is printed and the request still continues.
            e.printStackTrace();
        }

        FullMax instance = instances.get(adid);
        if (instance != null) {
            // A cache hit needs an age under 1,800,000 ms, a non-null ad and isReady. For example,
            // an entry loaded 40 minutes ago is 2,400,000 ms old, so it is removed and a new ad
            // loads.
            if (System.currentTimeMillis() - instance.loadTime < 30 * 60 * 1000
                && instance.interstitialAd != null && instance.interstitialAd.isReady()) {
                // Rebinding sends the cached object's later display, close and click events to the
                // current request's callback.
                instance.activity = activity;
                instance.senseName = senseName;
                instance.adsStatus = adsStatus;
                instance.loader = loader;
                instance.request = request;
                L.log(LabelResolver.resolveLabel(-44346815127573L) + new Date(instance.loadTime));
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdLoadWithAdid(instance, null, adsStatus,
                            senseName, adid);
                }
                return;
            } else {
                L.log(LabelResolver.resolveLabel(-44467074211861L));
                instances.remove(adid);
            }
        }

        try {
            // The new ad is bound to the current activity.
            interstitialAd = new MaxInterstitialAd(adid, activity);
            MaxAdListener listener = new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Once the watchdog has fired, a late load neither reports nor enters the
                    // cache.
                    if (timedOut == false) {
                        cancelTimeout();
                        adLoaded = true;
                        // Stamped before caching, so the age check in a later requestAd has a time
                        // to compare.
                        loadTime = System.currentTimeMillis();
                        // Replaces any earlier entry for this adid.
                        instances.put(adid, FullMax.this);
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdLoadWithAdid(FullMax.this, null, adsStatus,
                                    senseName, adid);
                        }
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    request.getAdsCallback().onFullAdShowed(FullMax.this, adid, adsStatus.platformName);
                    // A shown ad is not shown again, so it leaves the cache and is destroyed once
                    // closed.
                    if (instances.get(adid) == FullMax.this) {
                        instances.remove(adid);
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    request.getAdsCallback().onFullAdClosed(FullMax.this, adid, adsStatus.platformName);
                    // The native ad is released only when no object is cached for this adid; if
                    // another load has since cached one, this ad is left as is.
                    if (instances.get(adid) == null) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    request.getAdsCallback().onFullAdClicked(FullMax.this, adid, adsStatus.platformName);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    if (timedOut == false) {
                        cancelTimeout();
                        loader.loadads(request);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    request.getAdsCallback().onFullAdShowError(FullMax.this, adid, adsStatus.platformName);
                }
            };
            // Revenue reports go to the shared FullRevenueListener.INSTANCE, not to this object.
            interstitialAd.setRevenueListener(FullRevenueListener.INSTANCE);
            interstitialAd.setListener(listener);
            try {
                interstitialAd.loadAd();
            } catch (Exception e) {
                // A throwing loadAd is treated as a load error with a null MaxError, so the loader
                // advances unless the attempt timed out.
                listener.onAdLoadFailed(adid, null);
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A construction or setup error takes the base path: cancel the watchdog and advance
            // the loader unless the attempt timed out or was destroyed.
            onAdLoadFailed(null);
        }
    }

    @Override
    public void show() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            try {
                if (activity != null) {
                    // The activity's simple class name is passed as the placement; with no
                    // activity the ad is shown without one. Show errors are printed.
                    interstitialAd.showAd(activity.getClass().getSimpleName());
                } else {
                    interstitialAd.showAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cached ad is left alive so a later request can still show it; only an uncached one is
        // destroyed here.
        if (instances.get(adid) == null) {
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        }
    }
}
