package com.common.statistics.platform.full;

import android.app.Activity;
import android.text.TextUtils;

import app.strings.LabelResolver;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen ad loaded through the Pangle SDK. The SDK is initialized on first use, and
 * loadInterstitial runs again from the init success callback.
 */
public class FullPangle extends BaseFullUtils {

    /**
     * Loaded ads keyed by adid. An entry is reused for 30 minutes after its loadTime.
     */
    public static final Map<String, FullPangle> instances = new HashMap<>();
    public PAGInterstitialAd interstitialAd;

    public FullPangle(Activity activity, String senseName, String adid, AdsStatus status, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, status, loader, request);
    }

    private void loadInterstitial() {
        // Returns without calling the loader, so no fallback happens when the statistics API is
        // absent.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }

        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-45729794596885L));
            loader.loadads(request);
            return;
        }

        // Without a host activity the ad could not be shown, so the loader moves on.
        if (activity == null) {
            loader.loadads(request);
            return;
        }

        try {
            PAGConfig pagConfig = new PAGConfig.Builder()
                    .appId(StatManager.getInstance().getStatisticsApi().getPangleAppId())
                    .appIcon(StatManager.getInstance().getStatisticsApi().getAppIcon())
                    .debugLog(StatManager.getInstance().getStatisticsApi().isDebug())
                    .build();
            // pagConfig is only consumed by init in the else branch.
            if (PAGSdk.isInitSuccess()) {
                FullPangle fullPangle = instances.get(adid);
                if (fullPangle != null) {
                    long diff = System.currentTimeMillis() - fullPangle.loadTime;
                    // 30 * 60 * 1000 = 1,800,000 ms. An expired entry, or one without an ad, is
                    // removed and a fresh load follows.
                    if (diff >= 30 * 60 * 1000L || fullPangle.interstitialAd == null) {
                        L.log(LabelResolver.resolveLabel(-50986834567189L));
                        instances.remove(adid);
                    } else {
                        fullPangle.activity = activity;
                        fullPangle.senseName = senseName;
                        fullPangle.adsStatus = adsStatus;
                        fullPangle.loader = loader;
                        fullPangle.request = request;

                        L.log(LabelResolver.resolveLabel(-45897298321429L)+new Date(fullPangle.loadTime));
                        if (request.getAdsCallback() != null) {
                            // The stored instance is reported rather than this one, because it
                            // holds the ad that show() will use.
                            request.getAdsCallback().onAdLoadWithAdid(fullPangle, null, adsStatus, senseName, adid);
                        }
                        return;
                    }
                }

                PAGInterstitialRequest pagInterstitialRequest = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(adid, pagInterstitialRequest, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        L.log(LabelResolver.resolveLabel(-45844758714389L)+message+LabelResolver.resolveLabel(-45904888256533L)+adid);

                        StatManager.getInstance().postRunOnUiThread(() -> {
                            if (!destroyed) {
                                onDestroy();
                                loader.loadads(request);
                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd interstitialAd) {
                        L.log(LabelResolver.resolveLabel(-45797513073141L)+adid);

                        // The 30-minute reuse window is measured from this timestamp.
                        loadTime = System.currentTimeMillis();
                        FullPangle.this.interstitialAd = interstitialAd;
                        StatManager.getInstance().postRunOnUiThread(() -> {
                            if (request.getAdsCallback() != null) {
                                request.getAdsCallback().onAdLoadWithAdid(FullPangle.this, null, adsStatus, senseName, adid);
                            }
                        });
                    }
                });
            } else {
                PAGSdk.init(loader.getContext(), pagConfig, new PAGSdk.PAGInitCallback() {
                    @Override
                    public void success() {
                        L.log(LabelResolver.resolveLabel(-46110446696597L));
                        // The retry runs inside the init callback. Any exception falls back to the
                        // loader on the UI thread.
                        try {
                            loadInterstitial();
                        }catch (Exception e){
                            e.printStackTrace();
                            StatManager.getInstance().postRunOnUiThread(()->{
                                loader.loadads(request);
                            });
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        L.log(LabelResolver.resolveLabel(-45823283476917L)+code+LabelResolver.resolveLabel(-45606240129781L)+msg);
                        StatManager.getInstance().postRunOnUiThread(() -> {
                            if (!destroyed) {
                                onDestroy();
                                loader.loadads(request);
                            }
                        });
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            onAdLoadFailed(null);
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(() -> {
            loadInterstitial();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad reference survives destroy only while this adid is registered.
        if(instances.get(adid)==null) {
            interstitialAd = null;
        }
    }

    @Override
    public void show() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

}
