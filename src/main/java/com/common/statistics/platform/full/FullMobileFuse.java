package com.common.statistics.platform.full;

import android.app.Activity;
import android.text.TextUtils;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.mobilefuse.sdk.AdError;
import com.mobilefuse.sdk.MobileFuse;
import com.mobilefuse.sdk.MobileFuseInterstitialAd;
import com.mobilefuse.sdk.SdkInitListener;

public class FullMobileFuse extends BaseFullUtils {

    public MobileFuseInterstitialAd interstitialAd;

    public FullMobileFuse(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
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
        if (TextUtils.isEmpty(adid) || activity == null) {
            L.log("MobileFuse full: no ad id or activity");
            loader.loadads(request);
            return;
        }
        if (StatManager.isMobileFuseInit) {
            createAndLoadAd();
        } else {
            MobileFuse.init(loader.getContext(), StatManager.getInstance().getStatisticsApi().getMobileFuseAppKey(), new SdkInitListener() {
                @Override
                public void onInitSuccess() {
                    StatManager.isMobileFuseInit = true;
                    createAndLoadAd();
                }

                @Override
                public void onInitError() {
                    loader.loadads(request);
                }
            });
        }
    }

    private void createAndLoadAd() {
        interstitialAd = new MobileFuseInterstitialAd(activity, adid);
        interstitialAd.setListener(new MobileFuseInterstitialAd.Listener() {
            @Override
            public void onAdLoaded() {
                loadTime = System.currentTimeMillis();
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdLoadWithAdid(FullMobileFuse.this, null, adsStatus, senseName, adid);
                }
            }

            @Override
            public void onAdNotFilled() {
                loader.loadads(request);
            }

            @Override
            public void onAdRendered() {
                shown = true;
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onFullAdShowed(FullMobileFuse.this, adid, adsStatus.platformName);
                }
            }

            @Override
            public void onAdClicked() {
                clickCount++;
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onFullAdClicked(FullMobileFuse.this, adid, adsStatus.platformName);
                }
            }

            @Override
            public void onAdExpired() {
            }

            @Override
            public void onAdError(AdError adError) {
                // An error before anything showed moves on; one while showing is reported.
                if (!shown) {
                    loader.loadads(request);
                } else if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onFullAdShowError(FullMobileFuse.this, adid, adsStatus.platformName);
                }
            }

            @Override
            public void onAdClosed() {
                adDismissed = true;
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onFullAdClosed(FullMobileFuse.this, adid, adsStatus.platformName);
                }
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void show() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.showAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        interstitialAd = null;
    }
}
