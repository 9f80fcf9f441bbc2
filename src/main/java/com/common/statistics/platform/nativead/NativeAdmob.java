/*
 * Loads one native ad through the Google Mobile Ads SDK within the shared BaseNativeUtils flow.
 * load() defers requestAd through StatManager.postRunOnUiThread. requestAd picks the unit id,
 * initializes MobileAds, and builds an AdLoader: the native-ad result goes to
 * NativeAdLoadedListener and ad events go to an anonymous AdListener. Every failure path, from an
 * empty unit id to an SDK load error, hands the same adsRequest back to adsLoader.loadads.
 * onDestroy releases the NativeAd held in the public nativeAd field.
 */
package com.common.statistics.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.sdk.platform.nativead.NativeAdLoadedListener;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Random;

public class NativeAdmob extends BaseNativeUtils {
    /**
     * Public, so code outside the class can set and read it. onDestroy destroys it and sets it to
     * null, so a second onDestroy finds null and does nothing.
     */
    public NativeAd nativeAd;

    public NativeAdmob(Activity activity, String tableName, String adUnitId, AdsStatus adsStatus, AdsLoader adsLoader, AdsRequest adsRequest) {
        super(activity, tableName, adUnitId, adsStatus, adsLoader, adsRequest);
    }

    private void requestAd() {
        // In ad debug mode one of two fixed units is picked at random.
        if (StatManager.getInstance().getStatisticsApi() != null && StatManager.getInstance().getStatisticsApi().isAdDebug()) {
            // nextInt(100) yields 0–99. The 50 even values take the first unit and the 50 odd
            // values take the second, so each has an even chance. The swap overwrites adUnitId on
            // the instance, so every later callback reports the debug unit.
            if (new Random().nextInt(100) % 2 == 0) {
                this.adUnitId = LabelResolver.resolveLabel(-24585670598677L);
            } else {
                this.adUnitId = LabelResolver.resolveLabel(-24693044781077L);
            }
        }
        // Checked after the debug swap, so in debug mode the swapped id is the one tested here.
        if (TextUtils.isEmpty(this.adUnitId)) {
            L.log(LabelResolver.resolveLabel(-24370922233877L));
            this.adsLoader.loadads(this.adsRequest);
            return;
        }
        try {
            // An initialization error is printed and ignored; the AdLoader is still built and the
            // request is still sent.
            MobileAds.initialize(this.adsLoader.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLoader.Builder builder = new AdLoader.Builder(this.adsLoader.getContext(), this.adUnitId);
        // The loaded NativeAd is delivered to NativeAdLoadedListener, which receives this
        // instance. The AdListener below only logs onAdLoaded.
        builder.forNativeAd(new NativeAdLoadedListener(this));
        // Video creatives are set to start muted.
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The failure is recorded on this instance before the request is passed back. A
                // null error takes the same path, with a shorter log line.
                BaseNativeUtils.setLoadFail(NativeAdmob.this);
                if (loadAdError != null) {
                    L.log("admob 原生加载失败 ：" + loadAdError.getMessage());
                } else {
                    L.log("admob 原生加载失败");
                }
                NativeAdmob.this.adsLoader.loadads(NativeAdmob.this.adsRequest);
            }

            // The cache callback is told about the load here, when the ad is opened, not in
            // onAdLoaded. It receives the table name, the platform type from adsStatus and the
            // unit id in use.
            @Override
            public void onAdOpened() {
                L.log("admob 原生加载成功");
                if (NativeAdmob.this.adsRequest.getAdsCacheCallback() != null) {
                    NativeAdmob.this.adsRequest.getAdsCacheCallback().onLoad(NativeAdmob.this.tableName, NativeAdmob.this.adsStatus.type, NativeAdmob.this.adUnitId);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // The ads callback is read inside the posted runnable, so it is checked for null
                // at the moment the runnable runs, not when the click arrives.
                StatManager.getInstance().postRunOnUiThread(() -> {
                    L.log(LabelResolver.resolveLabel(-24341857457813L));
                    if (NativeAdmob.this.adsRequest.getAdsCallback() != null) {
                        NativeAdmob.this.adsRequest.getAdsCallback().onAdClicked(NativeAdmob.this.adsStatus, NativeAdmob.this.tableName, NativeAdmob.this.adUnitId);
                    }
                });
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                StatManager.getInstance().postRunOnUiThread(() -> L.log(LabelResolver.resolveLabel(-24114224190165L)));
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                StatManager.getInstance().postRunOnUiThread(() -> L.log(LabelResolver.resolveLabel(-24224893352853L)));
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                StatManager.getInstance().postRunOnUiThread(() -> L.log(LabelResolver.resolveLabel(-24180343518933L)));
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativeAdmob.this.requestAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
            this.nativeAd = null;
        }
    }
}
