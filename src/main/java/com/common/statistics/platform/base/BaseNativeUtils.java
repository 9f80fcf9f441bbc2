package com.common.statistics.platform.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.common.statistics.AdsLoader;
import com.common.statistics.R;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.nativead.NativeMobileFuse;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared state for one native ad load. The native platforms name the base fields tableName,
 * adUnitId, adsLoader and adsRequest; they hold the same values as senseName, adid, loader and
 * request.
 */
public abstract class BaseNativeUtils extends BaseAdUtils {

    public String tableName;
    public String adUnitId;
    public AdsLoader adsLoader;
    public AdsRequest adsRequest;
    /**
     * The view the caller gets once an ad is bound into it. MobileFuse binds into the views of its
     * own layout; the other platforms add their ad view to it.
     */
    public FrameLayout nativeRoot;
    public boolean loadFail;

    public BaseNativeUtils(Activity activity, String tableName, String adUnitId, AdsStatus adsStatus, AdsLoader adsLoader, AdsRequest adsRequest) {
        super(activity, tableName, adUnitId, adsStatus, adsLoader, adsRequest);
        this.tableName = tableName;
        this.adUnitId = adUnitId;
        this.adsLoader = adsLoader;
        this.adsRequest = adsRequest;
        if (activity != null) {
            nativeRoot = new FrameLayout(activity);
            if (this instanceof NativeMobileFuse) {
                LayoutInflater.from(activity).inflate(R.layout.mobilefuse_native_ad, nativeRoot);
            }
        }
    }

    public static void setLoadFail(BaseNativeUtils nativeUtils) {
        nativeUtils.loadFail = true;
        nativeUtils.cancelTimeout();
    }

    /**
     * Hooks around the ad's lifetime: the watchdog is armed before a load and disarmed after
     * destroy.
     */
    public void beforeLoad() {
        startTimeout();
    }

    public void afterDestroy() {
        cancelTimeout();
    }

    /**
     * The texts reported with a show event: where and what was shown.
     */
    public Map<String, String> getTextMap() {
        Map<String, String> map = new HashMap<>();
        map.put("tableName", tableName);
        map.put("adUnitId", adUnitId);
        map.put("platformName", adsStatus.platformName);
        map.put("type", String.valueOf(adsStatus.type));
        return map;
    }

    public void onShowAdEvent(Map<String, String> textMap) {
        if (StatManager.getInstance().getStatisticsApi() != null) {
            StatManager.getInstance().getStatisticsApi().saveLog(tableName, "IM", String.valueOf(adsStatus.type), adsStatus.platformName, adUnitId);
        }
        if (adsRequest.getAdsCallback() != null) {
            adsRequest.getAdsCallback().onAdShow(adsStatus, tableName, adUnitId);
        }
    }

    /**
     * Hands the bound view to the caller.
     */
    public void viewShow() {
        adLoaded = true;
        cancelTimeout();
        if (adsRequest.getAdsCallback() != null) {
            adsRequest.getAdsCallback().onAdLoadWithAdid(this, nativeRoot, adsStatus, tableName, adUnitId);
        }
    }

    /**
     * A paid impression (MAX revenue): handed to the host's revenue hook.
     */
    public void logStatistics(String adUnitId, boolean isBidding, String format, String networkName, String networkPlacement,
                              String placement, String revenuePrecision, double revenue) {
        Map<String, String> map = getTextMap();
        map.put("format", format);
        map.put("networkName", networkName);
        map.put("networkPlacement", networkPlacement);
        map.put("placement", placement);
        map.put("bidding", String.valueOf(isBidding));
        map.put("revenuePrecision", revenuePrecision);
        map.put("revenue", String.valueOf(revenue));
        if (StatManager.getInstance().getStatisticsApi() != null) {
            StatManager.getInstance().getStatisticsApi().onAdRevenueCall(map);
        }
    }

    public View getNativeRoot() {
        return nativeRoot;
    }
}
