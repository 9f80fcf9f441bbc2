/*
 * Offers static entry points that give the ad module app-level values and services. These include
 * the application, locale, device id, install days, version, icon, product id, logging through
 * EventReporter, HTTP through HttpRequests, image loading, notifications, CoreUtils string
 * lookups, and AdCipher encryption. Each method keeps no state and forwards to one other helper.
 * The HTTP methods turn a response into either a stream for the success callback or an Exception
 * for the failure callback. The image methods add optional headers and a placeholder to a request
 * and deliver the result into an ImageView or a callback.
 */
package com.zalrelin.star.inour.sky.app.adad.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.b.a.b_2;
import b.b.a.j.k.j;
import app.ads.core.AdCipher;
import app.analytics.events.EventReporter;
import app.cache.network.HttpRequests;
import app.util.DeviceUtil;
import app.bootstrap.NotificationHelper;

import com.common.core.utils.CoreUtils;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.UserManager;
import com.common.statistics.utils.action.Action0;
import com.common.statistics.utils.action.Action1;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.about.AboutActivity;

import f.d0;
import f.f_2;
import f.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

public class BridgeUtils {

    public static Application getApplication() {
        return App.getApp();
    }

    public static Locale getLocale() {
        return DeviceUtil.getLocale();
    }

    public static String getAndroidId() {
        return DeviceUtil.getDeviceId(App.getAppContext());
    }

    /**
     * Returns the value of AppConfig.getElapsedDays unchanged.
     */
    public static long getInstallDay() {
        return AppConfig.getElapsedDays();
    }

    public static String getUserChannel() {
        return UserManager.getInstance().getBuyUserChannel();
    }

    /**
     * Creates a new NotificationHelper on each call and passes every argument through, nullable
     * ones included.
     */
    public static void showPictureNotification(Context context, String title, String text, @Nullable Drawable bigPicture, @Nullable String bigText, @Nullable String contentText, @Nullable Action0 contentIntent) {
        new NotificationHelper(context).showPictureNotification(title, text, bigPicture, bigText, contentText, contentIntent);
    }

    public static void showDialog(Bundle data) {
    }

    public static int getIconId() {
        return R.mipmap.s;
    }

    public static int getVersionCode() {
        return DeviceUtil.getVersionCode(App.getAppContext());
    }

    public static String getVersionName() {
        return DeviceUtil.getVersionName(App.getAppContext());
    }

    /**
     * Returns the fully qualified class name of AboutActivity, not an instance.
     */
    public static String getProxyActivityName() {
        return AboutActivity.class.getName();
    }

    /**
     * The three saveLog overloads map to EventReporter calls with one, two, and four name/value
     * pairs, passing arguments in the same order.
     */
    public static void saveLog(String tag, String event, String msg) {
        EventReporter.reportEventWithPair(tag, event, msg);
    }

    public static void saveLog(String tag, String event, String msg, String tag2, String msg2) {
        EventReporter.reportEventWithTwoPairs(tag, event, msg, tag2, msg2);
    }

    public static void saveLog(String tag, String event, String msg, String tag1, String msg1, String tag2, String msg2, String tag3, String msg3) {
        EventReporter.reportEventWithFourPairs(tag, event, msg, tag1, msg1, tag2, msg2, tag3, msg3);
    }

    public static String de(String key) {
        return CoreUtils.getString(key);
    }

    /**
     * At most one callback runs per request, and null callbacks are skipped. On success with an
     * action, the InputStream from response.a().a() is handed over without closing the response.
     * On success without an action, or on a non-successful response, the response is closed first.
     */
    public static void get(String url, Map<String, String> headers, Action1<InputStream> action, final Action1<Exception> failure) {
        HttpRequests.get(url, headers, new g_2() {
            @Override
            public void b(f_2 call, IOException e) {
                if (failure != null) {
                    failure.call(e);
                }
            }

            @Override
            public void a(f_2 call, d0 response) throws IOException {
                if (response.isSuccessful()) {
                    if (action != null)
                        action.call(response.a().a());
                    else
                        response.close();
                } else {
                    response.close();
                    if (failure != null) {
                        // Failure gets a new Exception built from response.x(), not an
                        // IOException.
                        failure.call(new Exception(response.x()));
                    }
                }
            }
        });
    }

    /**
     * Follows the same callback rules as get, with content sent as the request body.
     */
    public static void post(String url, String content, Map<String, String> headers, Action1<InputStream> action, final Action1<Exception> failure) {
        HttpRequests.post(url, content, headers, new g_2() {
            @Override
            public void b(f_2 call, IOException e) {
                if (failure != null) {
                    failure.call(e);
                }
            }

            @Override
            public void a(f_2 call, d0 response) throws IOException {
                if (response.isSuccessful()) {
                    if (action != null)
                        action.call(response.a().a());
                    else
                        response.close();
                } else {
                    response.close();
                    if (failure != null) {
                        failure.call(new Exception(response.x()));
                    }
                }
            }
        });
    }

    /**
     * Any non-null header map, even an empty one, takes the header path and wraps the URL with the
     * built headers; a null map loads the plain URL. The placeholder is applied only when
     * non-null.
     */
    public static void showImage(Context context, String url, Drawable placeholder, Map<String, String> headerMap, ImageView imageView) {
        if (headerMap != null) {
            j.a headerBuilder = new j.a();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                headerBuilder.b(entry.getKey(), entry.getValue());
            }

            b.b.a.j.k.g_2 urlWithHeaders = new b.b.a.j.k.g_2(url, headerBuilder.c());
            b.b.a.e_2<Drawable> requestBuilder = b_2.u(context).s(urlWithHeaders);
            if (placeholder != null) {
                requestBuilder = requestBuilder.c(b.b.a.n.e_2.n0(placeholder));
            }

            requestBuilder.w0(imageView);
        } else {
            b.b.a.e_2<Drawable> requestBuilder = b_2.u(context).t(url);
            if (placeholder != null) {
                requestBuilder = requestBuilder.c(b.b.a.n.e_2.n0(placeholder));
            }

            requestBuilder.w0(imageView);
        }

    }

    /**
     * Delivers the loaded Drawable to action instead of a view; with a null action, the load still
     * runs and the result is dropped.
     */
    public static void showImage(Context context, String url, Drawable placeholder, Map<String, String> headerMap, final Action1<Drawable> action) {
        if (headerMap != null) {
            j.a headerBuilder = new j.a();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                headerBuilder.b(entry.getKey(), entry.getValue());
            }

            b.b.a.j.k.g_2 urlWithHeaders = new b.b.a.j.k.g_2(url, headerBuilder.c());
            b.b.a.e_2<Drawable> requestBuilder = b_2.u(context).s(urlWithHeaders);
            if (placeholder != null) {
                requestBuilder = requestBuilder.c(b.b.a.n.e_2.n0(placeholder));
            }

            requestBuilder.t0(new b.b.a.n.h.g_2<Drawable>() {
                @Override
                public void b(@NonNull Drawable resource, @Nullable b.b.a.n.i.d_2<? super Drawable> transition) {
                    if (action != null) {
                        action.call(resource);
                    }
                }
            });
        } else {
            b.b.a.e_2<Drawable> requestBuilder = b_2.u(context).t(url);
            if (placeholder != null) {
                requestBuilder = requestBuilder.c(b.b.a.n.e_2.n0(placeholder));
            }

            requestBuilder.t0(new b.b.a.n.h.g_2<Drawable>() {
                @Override
                public void b(@NonNull Drawable resource, @Nullable b.b.a.n.i.d_2<? super Drawable> transition) {
                    if (action != null) {
                        action.call(resource);
                    }
                }
            });
        }

    }

    /**
     * Builds a Bitmap request first and then sets the source, either the header-wrapped URL or the
     * plain URL, before the optional placeholder and the target.
     */
    public static void showImageAsBitmap(Context context, String url, Drawable placeholder, Map<String, String> headerMap, final Action1<Bitmap> action) {
        if (headerMap != null) {
            j.a headerBuilder = new j.a();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                headerBuilder.b(entry.getKey(), entry.getValue());
            }

            b.b.a.j.k.g_2 urlWithHeaders = new b.b.a.j.k.g_2(url, headerBuilder.c());
            b.b.a.e_2<Bitmap> requestBuilder = b_2.u(context).f();
            requestBuilder.A0(urlWithHeaders);
            if (placeholder != null) {
                requestBuilder = requestBuilder.c(b.b.a.n.e_2.n0(placeholder));
            }

            requestBuilder.t0(new b.b.a.n.h.g_2<Bitmap>() {
                @Override
                public void b(@NonNull Bitmap resource, @Nullable b.b.a.n.i.d_2<? super Bitmap> transition) {
                    if (action != null) {
                        action.call(resource);
                    }
                }
            });
        } else {
            b.b.a.e_2<Bitmap> requestBuilder = b_2.u(context).f();
            requestBuilder.B0(url);
            if (placeholder != null) {
                requestBuilder = requestBuilder.c(b.b.a.n.e_2.n0(placeholder));
            }

            requestBuilder.t0(new b.b.a.n.h.g_2<Bitmap>() {
                @Override
                public void b(@NonNull Bitmap resource, @Nullable b.b.a.n.i.d_2<? super Bitmap> transition) {
                    if (action != null) {
                        action.call(resource);
                    }
                }
            });

        }

    }

    /**
     * Returns the same product id, 305, as StatManagerInitScriptImpl.getProductId.
     */
    public static int getProductId() {
        return 305;
    }

    /**
     * A true encode flag runs AdCipher.encrypt on the input, and false runs AdCipher.decrypt.
     */
    public static String dealForAes(String url, boolean encode) {
        return encode ? AdCipher.encrypt(url) : AdCipher.decrypt(url);
    }


}
