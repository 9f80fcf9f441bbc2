/*
 * Builds report requests for house ads and sends them through the statistics API that StatManager
 * holds. sendReport collects app, device and locale values, formats them into a URL together with
 * the category, action, ad id, user agent and size, and passes that URL to fetch with an empty
 * header map. fetch reads the whole response into a string and hands it to the success callback.
 * It routes any error to the failure callback instead. getUserAgent keeps a WebView in a weak
 * static reference so that repeated calls can reuse it.
 */
package app.ads.core;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import app.device.settings.NetworkUtils;
import app.strings.LabelResolver;

import com.common.statistics.api.StatManager;
import com.common.statistics.utils.action.Action1;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static HTTP helpers of the house ads (Mobfox): the ad request, its trackers, and the user agent
 * and app name it sends, through the StatManager statistics API. Each entry point returns at once
 * when that API is not set, and then neither callback runs.
 */
public class HouseAdRequests {

    /**
     * Being weak, this reference may be cleared at any time, and the next getUserAgent call then
     * creates and caches a new WebView.
     */
    public static WeakReference<WebView> cachedWebView;

    public static synchronized String getAppName(Context context) {
        try {
            int stringId = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing package entry or a label resource id that cannot be resolved ends here
            // with null instead of an exception.
            return null;
        }
    }

    public static void fetch(String url, Map<String, String> headers, Action1<String> success, Action1<Exception> failure) {

        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }

        StatManager.getInstance().getStatisticsApi().get(url, headers, inputStream -> {
            int bufferSize = 4096;
            byte[] buffer = new byte[bufferSize];
            try {
                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

                int readCount;
                // Copies the stream in 4096-byte chunks until read returns -1, so the whole body
                // is in memory before it is decoded.
                while ((readCount = inputStream.read(buffer)) != -1) {
                    dataStream.write(buffer, 0, readCount);
                }
                dataStream.flush();
                dataStream.close();
                final String result = dataStream.toString(LabelResolver.resolveLabel(-132741537046549L));
                inputStream.close();
                // This call sits inside the try, so an exception thrown by success is also caught
                // and passed to failure.
                if (success != null) success.call(result);
            } catch (Exception e) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
                if (failure != null) failure.call(e);
            }
        }, e -> {
            if (failure != null) failure.call(e);
        });
    }

    public static String getUserAgent(Context context) {
        WebView webView = cachedWebView == null ? null : cachedWebView.get();
        if (webView == null) {
            webView = new WebView(context);
            cachedWebView = new WeakReference<>(webView);
        }
        return webView
                .getSettings()
                .getUserAgentString();
    }

    public static void sendReport(Context context, String category, String action, String adId,
                                  String userAgent, int width,
                                  int height,
                                  Action1<String> success,
                                  Action1<Exception> failure) {

        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }

        String appName = getAppName(context);
        String appPackageName = context.getPackageName();
        String androidID = StatManager.getInstance().getStatisticsApi().getAndroidId(context);
        String osVersion = Build.VERSION.RELEASE;
        String deviceModel = Build.MODEL;
        int currentAppVersion = StatManager.getInstance().getStatisticsApi().getVersionCode(context);
        Calendar calendar = Calendar.getInstance();
        // ZONE_OFFSET is given in milliseconds, so UTC+2 gives 7 200 000 ms and is sent as 120
        // minutes.
        long timeZoneOffset = TimeUnit.MILLISECONDS.toMinutes(calendar.get(Calendar.ZONE_OFFSET));
        final String country = NetworkUtils.getLocale().getCountry();
        // It stays empty, and fetch passes it to the statistics API as the request headers.
        final Map<String, String> headers = new HashMap<>();

        try {
            // Fourteen values go to the format in this order: only the user agent and the app name
            // are URL-encoded, and the rest are inserted as they are.
            fetch(String.format(LabelResolver.resolveLabel(-132354989989909L), category, action, adId, URLEncoder.encode(userAgent, LabelResolver.resolveLabel(-132689997438997L)), width, height, URLEncoder.encode(appName, LabelResolver.resolveLabel(-132647047766037L)), appPackageName, androidID, osVersion, deviceModel, currentAppVersion, timeZoneOffset, country), headers, success, failure);
        } catch (Exception e) {
            e.printStackTrace();
            // Encoding and formatting errors reach failure here instead of propagating, and this
            // includes a null user agent or app name, which URLEncoder rejects.
            if (failure != null) failure.call(e);
        }
    }
}
