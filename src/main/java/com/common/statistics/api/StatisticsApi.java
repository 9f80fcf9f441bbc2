/*
 * Declares what the host app supplies to the statistics module. That covers debug switches, device
 * and app identifiers, log storage, HTTP get and post with callbacks, ad network ids and keys, a
 * main-thread Handler, revenue reporting and an AdapterApi.
 */
package com.common.statistics.api;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.DrawableRes;

import app.ads.adapter.AdapterApi;
import app.stats.BaseInfo;

import com.common.statistics.utils.action.Action1;

import java.io.InputStream;
import java.util.Map;

/**
 * Integration SDK interface
 */
public interface StatisticsApi {

    boolean isDebug();

    /**
     * When true, BannerAdmob replaces its ad id with a fixed label before loading.
     */
    boolean isAdDebug();

    boolean isAdLocked(String requestId);

    /**
     * Generated statistical data
     */
    BaseInfo getDataStatLearnBean(Context context);

    String getAndroidId(Context context);


    int getLimitNumber();


    int getProductId();

    void saveLog(String value);

    void saveLog(String tableName, String type, String value);

    void saveLog(String tableName, String type, String platformType, String platformName, String adid);

    void saveLog(String tableName, String requestId, String createTime, String platformType, String platformName, String adid, String clickTime, String nativeReward, String showType);

    /**
     * Application used by the statistics module
     */
    Application getApplication();

    /**
     * Get app version number
     */
    int getVersionCode(Context context);

    /**
     * Results come back only through the callbacks: one receives an InputStream, the other an
     * Exception.
     */
    void get(String url, Map<String, String> headers, Action1<InputStream> inputStream, Action1<Exception> onError);

    void post(String url, String ext, Map<String, String> headers, Action1<InputStream> inputStream, Action1<Exception> onError);

    String getDayLiveUrl();

    String getAdLogUrl();

    String getInmobiAppId();

    String getPangleAppId();

    String getVungleAppId();

    String getAdcolonyAppId();

    String getIronSourceAppKey();

    String getMobileFuseAppKey();

    @DrawableRes
    int getAppIcon();

    /**
     * StatManager.postRunOnUiThread posts every banner request to this handler.
     */
    Handler getMainHandler();

    /**
     * Used to report the income of ad
     */
    void onAdRevenueCall(Object object);

    /**
     * StatManager.init reads all of its SDK-presence flags from this adapter.
     */
    AdapterApi getAdapterApi();
}
