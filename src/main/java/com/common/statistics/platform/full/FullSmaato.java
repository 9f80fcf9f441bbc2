package com.common.statistics.platform.full;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen ad through the Smaato SDK. It follows the same 30-minute reuse rule as the other
 * full-screen loaders.
 */
public class FullSmaato extends BaseFullUtils {

    public static final Map<String, FullSmaato> instances = new HashMap<>();

    public InterstitialAd interstitialAd;

    public FullSmaato(Activity activity, String senseName, String adid, AdsStatus status, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, status, loader, request);
    }

    private void loadInterstitial() {
        // No loader fallback here when the statistics API is absent; the call just ends.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }

        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-46017557405717L));
            loader.loadads(request);
            return;
        }

        if (activity == null) {
            loader.loadads(request);
            return;
        }

        FullSmaato fullSmaato = instances.get(adid);
        if (fullSmaato != null) {
            long diff = System.currentTimeMillis() - fullSmaato.loadTime;
            // Also drops the entry when the SDK reports that the stored ad can no longer be
            // presented.
            if (diff >= 30 * 60 * 1000L || fullSmaato.interstitialAd == null || !fullSmaato.interstitialAd.isAvailableForPresentation()) {
                L.log(LabelResolver.resolveLabel(-45639600283669L));
                instances.remove(adid);
            } else {
                fullSmaato.activity = activity;
                fullSmaato.senseName = senseName;
                fullSmaato.adsStatus = adsStatus;
                fullSmaato.loader = loader;
                fullSmaato.request = request;

                L.log(LabelResolver.resolveLabel(-46064802045973L)+new Date(fullSmaato.loadTime));
                if (request.getAdsCallback() != null) {
                    // The stored instance is reported, since it holds the ad that show() will use.
                    request.getAdsCallback().onAdLoadWithAdid(fullSmaato, null, adsStatus, senseName, adid);
                }
                return;
            }
        }

        try {
            Interstitial.loadAd(adid, new EventListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    L.log(LabelResolver.resolveLabel(-45665370087445L)+adid);
                    // The reuse window counts from this timestamp.
                    loadTime = System.currentTimeMillis();
                    FullSmaato.this.interstitialAd = interstitialAd;

                    StatManager.getInstance().postRunOnUiThread(() -> {
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdLoadWithAdid(FullSmaato.this, null, adsStatus, senseName, adid);
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull InterstitialRequestError interstitialRequestError) {
                    L.log(LabelResolver.resolveLabel(-45620420430485L) + interstitialRequestError + LabelResolver.resolveLabel(-45394087157077L) + adid);
                    // The fallback here does not check destroyed, unlike the other error paths.
                    StatManager.getInstance().postRunOnUiThread(() -> {
                        onDestroy();
                        loader.loadads(request);
                    });
                }

                // The remaining events are ignored, so no show, click or dismiss is reported to
                // the ads callback from this class.
                @Override
                public void onAdError(@NonNull InterstitialAd interstitialAd, @NonNull InterstitialError interstitialError) {
                }

                @Override
                public void onAdOpened(@NonNull InterstitialAd interstitialAd) {
                }

                @Override
                public void onAdImpression(@NonNull InterstitialAd interstitialAd) {
                }

                @Override
                public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
                }

                @Override
                public void onAdTTLExpired(@NonNull InterstitialAd interstitialAd) {
                }

                @Override
                public void onAdClosed(@NonNull InterstitialAd interstitialAd) {
                }
            });
        } catch (Exception e) {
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
        if (instances.get(adid) == null) {
            interstitialAd = null;
        }
    }

    @Override
    public void show() {
        // Presentability is checked again at show time; otherwise nothing happens and no callback
        // fires.
        if (interstitialAd != null && interstitialAd.isAvailableForPresentation()) {
            interstitialAd.showAd(activity);
        }
    }

}
