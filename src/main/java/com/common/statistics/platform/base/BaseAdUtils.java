/*
 * Shared state and lifecycle for one ad attempt. Each subclass loads one platform's ad for an id,
 * then either reports it through the request's callback or hands the request back to the loader so
 * it can try the next entry. A main-thread watchdog, armed by startTimeout, waits 6 seconds. If no
 * load has been recorded by then, it marks the attempt timed out and calls loader.loadads itself.
 * After that, late reports reaching onAdLoadSuccess and onAdLoadFailed are dropped, so the loader
 * is not advanced twice. The destroyed flag stops the watchdog and those reports from acting.
 */
package com.common.statistics.platform.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

public abstract class BaseAdUtils {

    public Activity activity;
    public String senseName;
    public String adid;
    public AdsStatus adsStatus;
    public AdsLoader loader;
    public AdsRequest request;

    public boolean timedOut = false;
    public boolean adLoaded = false;

    /**
     * Bound to the main looper, so the watchdog runs on the UI thread whichever thread arms it.
     */
    public Handler handler;
    public Runnable timeoutTask;
    public boolean destroyed;
    public boolean shown;
    public boolean adDismissed;
    public int clickCount;

    /**
     * Builds the watchdog but does not arm it; a subclass must call startTimeout before loading
     * for the 6 s limit to apply.
     */
    public BaseAdUtils(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
        this.activity = activity;
        this.senseName = senseName;
        this.adid = adid;
        this.adsStatus = adsStatus;
        this.loader = loader;
        this.request = request;
        handler = new Handler(Looper.getMainLooper());
        // Does nothing after onDestroy or once adLoaded is set. Otherwise it sets timedOut before
        // asking the loader for the next entry, and an exception from loadads is printed rather
        // than thrown on the main thread.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (adLoaded == false) {
                    L.log(LabelResolver.resolveLabel(-23722382172181L));
                    timedOut = true;
                    try {
                        BaseAdUtils.this.loader.loadads(BaseAdUtils.this.request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    public abstract void load();

    /**
     * Both flags are reset before arming, so the same object can run another attempt; the delay is
     * 6000 ms.
     */
    public void startTimeout() {
        timedOut = false;
        adLoaded = false;
        handler.postDelayed(timeoutTask, 6000);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    public void onDestroy() {
        // Only sets the flag; a watchdog still posted returns at once when it fires.
        destroyed = true;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getSenseName() {
        return senseName;
    }

    public String getAdid() {
        return adid;
    }

    public AdsStatus getAdsStatus() {
        return adsStatus;
    }

    public AdsLoader getLoader() {
        return loader;
    }

    public AdsRequest getRequest() {
        return request;
    }

    public boolean isDestroy() {
        return destroyed;
    }

    /**
     * The view that a loaded banner hands the caller; a full-screen ad has none.
     */
    public View getAdView() {
        return null;
    }

    /**
     * The ad has loaded: the watchdog stops and the caller gets the view (none for a full-screen
     * ad, which it shows with show()).
     */
    public void onAdLoadSuccess() {
        // adLoaded is set even when the result is then ignored, so a watchdog that somehow still
        // runs does nothing.
        adLoaded = true;
        cancelTimeout();
        // A load that lands after the 6 s watchdog fired, or after destroy, is dropped because the
        // loader has already moved on.
        if (timedOut || destroyed) {
            return;
        }
        if (request.getAdsCallback() != null) {
            request.getAdsCallback().onAdLoadWithAdid(this, getAdView(), adsStatus, senseName, adid);
        }
    }

    /**
     * The load failed: the loader moves on to the next entry, unless the watchdog already did.
     */
    public void onAdLoadFailed(Object error) {
        cancelTimeout();
        if (timedOut || destroyed) {
            return;
        }
        // The same request goes back so the loader tries its next entry.
        loader.loadads(request);
    }

    public void onAdImpressed() {
        // Marks this instance as displayed before the callback runs.
        shown = true;
        if (request.getAdsCallback() != null) {
            request.getAdsCallback().onAdShow(adsStatus, senseName, adid);
        }
    }

    public void onAdClicked() {
        // Counts clicks on this instance; nothing here resets it.
        clickCount++;
        if (request.getAdsCallback() != null) {
            request.getAdsCallback().onAdClicked(adsStatus, senseName, adid);
        }
    }

    /**
     * Ad log lines: loaded, load failed, opened (clicked), impressed.
     */
    public void sendLog_LS() {
        sendLog("LS");
    }

    public void sendLog_LF() {
        sendLog("LF");
    }

    public void sendLog_OP() {
        sendLog("OP");
    }

    public void sendLog_IM() {
        sendLog("IM");
    }

    public void sendLog(String type) {
        // Nothing is logged when no statistics API is registered. adsStatus must be non-null here,
        // and its type is sent as a decimal string, so 3 becomes "3".
        if (StatManager.getInstance().getStatisticsApi() != null) {
            StatManager.getInstance().getStatisticsApi().saveLog(senseName, type, String.valueOf(adsStatus.type), adsStatus.platformName, adid);
        }
    }
}
