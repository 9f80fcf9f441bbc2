/*
 * Loads a Google Mobile Ads interstitial for adid and keeps it for show. In debug mode the id is
 * replaced before loading, and an empty id hands the request back to the loader. A successful load
 * stores the ad and reports it to the request callback with no view. A load error advances the
 * loader with the same request. show uses the activity given at construction, and onDestroy drops
 * the reference.
 */
package com.common.statistics.platform.full;

import android.app.Activity;
import android.text.TextUtils;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FullAdmob extends BaseFullUtils {

    public InterstitialAd interstitialAd;

    public FullAdmob(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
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
        if (StatManager.getInstance().getStatisticsApi().isAdDebug()) {
            // Overwrites the adid field itself, so later callbacks and logs report the substituted
            // id.
            adid = LabelResolver.resolveLabel(-47258802954261L);
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-46799241453589L));
            loader.loadads(request);
            return;
        }
        try {
            // An initialization error is printed and the load still runs.
            MobileAds.initialize(loader.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.log(LabelResolver.resolveLabel(-46971040145429L) + adid);
        // This local shadows the request field, so the callback reaches the outer request as
        // FullAdmob.this.request.
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(loader.getContext(), adid, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Stored before the callback so show can run from inside it.
                FullAdmob.this.interstitialAd = interstitialAd;
                if (FullAdmob.this.request.getAdsCallback() != null) {
                    FullAdmob.this.request.getAdsCallback().onAdLoadWithAdid(FullAdmob.this, null, adsStatus, senseName, adid);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loader.loadads(FullAdmob.this.request);
            }
        });
    }

    @Override
    public void show() {
        // Nothing happens before a load succeeds or after onDestroy.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.interstitialAd = null;
    }
}
