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
import com.common.statistics.utils.VerizonParseAssets;
import com.yahoo.ads.nativeplacement.NativeAd;

/**
 * Loads a Yahoo (Verizon Media) native ad and binds its components with VerizonParseAssets.
 */
public class NativeVerizon extends BaseNativeUtils {
    public NativeAd nativeAd;

    public NativeVerizon(Activity activity, String tableName, String adUnitId, AdsStatus adsStatus, AdsLoader adsLoader, AdsRequest adsRequest) {
        super(activity, tableName, adUnitId, adsStatus, adsLoader, adsRequest);
    }

    private void requestAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(this.adUnitId)) {
            L.log("Verizon native: no ad unit id");
            this.adsLoader.loadads(this.adsRequest);
            return;
        }
        beforeLoad();
        this.nativeAd = new NativeAd(this.adsLoader.getContext(), this.adUnitId, new NativeAd.NativeAdListener() {
            public void onLoaded(NativeAd ad) {
                if (NativeVerizon.this.timedOut || NativeVerizon.this.destroyed) {
                    return;
                }
                if (NativeVerizon.this.adsRequest.getAdsCacheCallback() != null) {
                    NativeVerizon.this.adsRequest.getAdsCacheCallback().onLoad(NativeVerizon.this.tableName, NativeVerizon.this.adsStatus.type, NativeVerizon.this.adUnitId);
                }
                View adView = VerizonParseAssets.parseAssets(ad, NativeVerizon.this.adsLoader.getContext(), NativeVerizon.this.adsStatus.type);
                if (NativeVerizon.this.nativeRoot != null && adView != null) {
                    NativeVerizon.this.nativeRoot.addView(adView);
                }
                NativeVerizon.this.viewShow();
                NativeVerizon.this.onShowAdEvent(NativeVerizon.this.getTextMap());
            }

            public void onLoadFailed(NativeAd ad, String errorInfo) {
                BaseNativeUtils.setLoadFail(NativeVerizon.this);
                L.log("Verizon native load failed: " + errorInfo);
                if (!NativeVerizon.this.timedOut) {
                    NativeVerizon.this.adsLoader.loadads(NativeVerizon.this.adsRequest);
                }
            }

            public void onClicked(NativeAd ad) {
                if (NativeVerizon.this.adsRequest.getAdsCallback() != null) {
                    NativeVerizon.this.adsRequest.getAdsCallback().onAdClicked(NativeVerizon.this.adsStatus, NativeVerizon.this.tableName, NativeVerizon.this.adUnitId);
                }
            }
        });
        this.nativeAd.load();
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativeVerizon.this.requestAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
            this.nativeAd = null;
        }
        afterDestroy();
    }
}
