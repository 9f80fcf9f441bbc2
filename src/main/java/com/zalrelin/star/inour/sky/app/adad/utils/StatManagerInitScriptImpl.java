/*
 * Implements StatisticsApi, supplying the statistics library with app identity, debug flags, event
 * logging, HTTP transport, and ad network settings. Most methods forward to App, DeviceUtil,
 * EventReporter, or HttpRequests. Ad network identifiers come from StringLookup by fixed long
 * keys, while the two URLs are looked up there and then passed through CoreUtils.getString.
 * Several hooks return constants: no revenue handling, a limit of 0, ad debug off, and no ad unit
 * locked.
 */
package com.zalrelin.star.inour.sky.app.adad.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import app.ads.adapter.AdapterApi;
import app.ads.probe.AdSdkDetector;
import app.analytics.events.EventReporter;
import app.device.settings.LearnInfo;
import app.stats.BaseInfo;
import app.cache.network.HttpRequests;
import app.util.DeviceUtil;
import app.strings.StringLookup;

import com.common.core.utils.CoreUtils;
import com.common.statistics.api.StatisticsApi;
import com.common.statistics.utils.action.Action1;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class StatManagerInitScriptImpl implements StatisticsApi{

    @Override
    public int getProductId() {
        // Matches BridgeUtils.getProductId, so both report 305.
        return 305;
    }

    @Override
    public String getAndroidId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }

    @Override
    public boolean isDebug() {
        return App.debug;
    }

    @Override
    public Application getApplication() {
        return App.getApp();
    }

    /**
     * The saveLog overloads forward to EventReporter calls with zero, one, two, or four name/value
     * pairs, in argument order.
     */
    @Override
    public void saveLog(String event) {
        EventReporter.reportEvent(event);
    }

    @Override
    public void saveLog(String tag, String event, String msg) {
        EventReporter.reportEventWithPair(tag, event, msg);
    }

    @Override
    public void saveLog(String tag, String event, String msg, String tag2, String msg2) {
        EventReporter.reportEventWithTwoPairs(tag, event, msg, tag2, msg2);
    }

    @Override
    public void saveLog(String tag, String event, String msg, String tag1, String msg1, String tag2, String msg2, String tag3, String msg3) {
        EventReporter.reportEventWithFourPairs(tag, event, msg, tag1, msg1, tag2, msg2, tag3, msg3);
    }

    /**
     * At most one callback runs per request, and null callbacks are skipped. A non-successful
     * response goes to failure wrapped in a new Exception built from response.message().
     */
    @Override
    public void get(String url, Map<String, String> headers, Action1<InputStream> action, final Action1<Exception> failure) {
        // On success with an action, the body's byteStream is handed over without closing the
        // response, so the action has to consume and close it.
        HttpRequests.get(url, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (failure != null) {
                    failure.call(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (action != null)
                        action.call(response.body().byteStream());
                    else
                        response.close();
                } else {
                    response.close();
                    if (failure != null) {
                        failure.call(new Exception(response.message()));
                    }
                }
            }
        });
    }

    @Override
    public void post(String url, String content, Map<String, String> headers, Action1<InputStream> action, final Action1<Exception> failure) {
        // Mirrors get, with content sent as the request body under the same callback rules.
        HttpRequests.post(url, content, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (failure != null) {
                    failure.call(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (action != null)
                        action.call(response.body().byteStream());
                    else
                        response.close();
                } else {
                    response.close();
                    if (failure != null) {
                        failure.call(new Exception(response.message()));
                    }
                }
            }
        });
    }

    @Override
    public int getVersionCode(Context context) {
        return DeviceUtil.getVersionCode(context);
    }

    @Override
    public BaseInfo getDataStatLearnBean(Context context) {
        // Builds a new LearnInfo from the given context on every call; nothing is cached.
        return new LearnInfo(context);
    }

    @Override
    public AdapterApi getAdapterApi() {
        // Returns a new AdSdkDetector on every call.
        return new AdSdkDetector();
    }

    @Override
    public String getAdLogUrl() {
        // Resolves the key through StringLookup and then passes the result through
        // CoreUtils.getString; getDayLiveUrl uses the same two steps.
        return CoreUtils.getString(StringLookup.getString(-3174505105863126594L));
    }

    @Override
    public String getDayLiveUrl() {
        return CoreUtils.getString(StringLookup.getString(-3174504551812345410L));
    }

    @Override
    public int getAppIcon() {
        return R.mipmap.s;
    }

    @Override
    public void onAdRevenueCall(Object adRevenue) {
    }

    @Override
    public int getLimitNumber() {
        // Returns a fixed limit of 0.
        return 0;
    }

    @Override
    public boolean isAdDebug() {
        return false;
    }

    @Override
    public boolean isAdLocked(String adUnit) {
        // Reports every ad unit as unlocked, whatever the argument.
        return false;
    }

    @Override
    public String getVungleAppId() {
        // Ad network ids come straight from StringLookup, without the CoreUtils.getString step
        // used for the URLs.
        return StringLookup.getString(-3174505531064888898L);
    }

    @Override
    public String getIronSourceAppKey() {
        return StringLookup.getString(-3174505522474954306L);
    }

    @Override
    public String getInmobiAppId() {
        return StringLookup.getString(-3174505526769921602L);
    }

    @Override
    public String getPangleAppId() {
        return StringLookup.getString(-3174505535359856194L);
    }

    @Override
    public String getMobileFuseAppKey() {
        return StringLookup.getString(-3174505543949790786L);
    }

    @Override
    public String getAdcolonyAppId() {
        return StringLookup.getString(-3174505539654823490L);
    }

    @Override
    public Handler getMainHandler() {
        // Returns the shared App.mainHandler, not a new Handler.
        return App.mainHandler;
    }
}
