package com.common.statistics.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdRequest;

public class NativeSmaato extends BaseNativeUtils {
    public NativeAd nativeAd;

    public NativeSmaato(Activity activity, String tableName, String adUnitId, AdsStatus adsStatus, AdsLoader adsLoader, AdsRequest adsRequest) {
        super(activity, tableName, adUnitId, adsStatus, adsLoader, adsRequest);
    }

    private void requestAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(this.adUnitId)) {
            L.log("Smaato native: no ad unit id");
            this.adsLoader.loadads(this.adsRequest);
            return;
        }
        beforeLoad();
        NativeAd.loadAd(this.adsLoader.getContext(), new NativeAdRequest(this.adUnitId), new NativeAd.Listener() {
            public void onAdLoaded(NativeAd ad, View adView) {
                if (NativeSmaato.this.timedOut || NativeSmaato.this.destroyed) {
                    return;
                }
                NativeSmaato.this.nativeAd = ad;
                if (NativeSmaato.this.adsRequest.getAdsCacheCallback() != null) {
                    NativeSmaato.this.adsRequest.getAdsCacheCallback().onLoad(NativeSmaato.this.tableName, NativeSmaato.this.adsStatus.type, NativeSmaato.this.adUnitId);
                }
                if (NativeSmaato.this.nativeRoot != null) {
                    NativeSmaato.this.nativeRoot.addView(adView);
                }
                NativeSmaato.this.viewShow();
            }

            public void onAdFailedToLoad(NativeAd ad, String error) {
                BaseNativeUtils.setLoadFail(NativeSmaato.this);
                L.log("Smaato native load failed: " + error);
                if (!NativeSmaato.this.timedOut) {
                    NativeSmaato.this.adsLoader.loadads(NativeSmaato.this.adsRequest);
                }
            }

            public void onAdImpressed(NativeAd ad) {
                NativeSmaato.this.onShowAdEvent(NativeSmaato.this.getTextMap());
            }

            public void onAdClicked(NativeAd ad) {
                if (NativeSmaato.this.adsRequest.getAdsCallback() != null) {
                    NativeSmaato.this.adsRequest.getAdsCallback().onAdClicked(NativeSmaato.this.adsStatus, NativeSmaato.this.tableName, NativeSmaato.this.adUnitId);
                }
            }
        });
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativeSmaato.this.requestAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.nativeAd = null;
        afterDestroy();
    }
}
