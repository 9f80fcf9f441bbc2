/*
 * Loads an InMobi interstitial, reusing a cached instance for the same adid when it is under 30
 * minutes old. If the SDK is not initialized, requestAd starts it with a consent object, and the
 * init callback calls requestAd again on success. On an initialized SDK it checks the static
 * cache, or else builds an interstitial, arms the 6 s watchdog and loads. Load results are ignored
 * once timedOut is set, so a late answer does not advance the loader twice. Display, dismiss and
 * reward events go to the request callback, and setup exceptions count as a failed load.
 */
package com.common.statistics.platform.full;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FullInmobi extends BaseFullUtils {

    public InMobiInterstitial interstitial;
    /**
     * Static cache keyed by adid and shared by every FullInmobi; requestAd checks an entry's age
     * and interstitial before reusing it.
     */
    public static final Map<String, FullInmobi> instances = new HashMap<>();

    public FullInmobi(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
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
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-42719022522389L));
            loader.loadads(request);
            return;
        }
        if (activity == null) {
            loader.loadads(request);
            return;
        }
        try {
            if (InMobiSdk.isSDKInitialized()) {
                FullInmobi instance = instances.get(adid);
                if (instance != null) {
                    // An entry counts only if it loaded less than 30 * 60 * 1000 = 1,800,000 ms
                    // ago and still holds an interstitial. For example, an entry loaded at t and
                    // asked for at t + 1,799,999 ms is reused.
                    if (System.currentTimeMillis() - instance.loadTime < 30 * 60 * 1000
                        && instance.interstitial != null) {
                        // The cached object takes over this request's activity, names, status,
                        // loader and request, so its later events reach the current caller.
                        instance.activity = activity;
                        instance.senseName = senseName;
                        instance.adsStatus = adsStatus;
                        instance.loader = loader;
                        instance.request = request;
                        L.log(LabelResolver.resolveLabel(-42766267162645L) + new Date(instance.loadTime));
                        if (request.getAdsCallback() != null) {
                            // Reports the cached instance, not this one, so the caller shows the
                            // already loaded ad; no watchdog is armed on this path.
                            request.getAdsCallback().onAdLoadWithAdid(instance, null, adsStatus,
                                    senseName, adid);
                        }
                        return;
                    } else {
                        L.log(LabelResolver.resolveLabel(-42341065400341L));
                        // A stale or empty entry is dropped and a fresh load follows.
                        instances.remove(adid);
                    }
                }
                // Long.parseLong throws for a non-numeric adid, and the outer catch turns that
                // into onAdLoadFailed.
                interstitial = new InMobiInterstitial(loader.getContext(), Long.parseLong(adid),
                        new InterstitialAdEventListener() {
                            @Override
                            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                                // Once the watchdog has fired the loader has moved on, so a late
                                // success is ignored; adLoaded stays false in that case.
                                if (timedOut == false) {
                                    cancelTimeout();
                                    adLoaded = true;
                                    if (request.getAdsCallback() != null) {
                                        request.getAdsCallback().onAdLoadWithAdid(FullInmobi.this, null, adsStatus,
                                                senseName, adid);
                                    }
                                }
                            }

                            @Override
                            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                                // A failure after the timeout is ignored for the same reason.
                                if (timedOut == false) {
                                    cancelTimeout();
                                    loader.loadads(request);
                                }
                            }

                            @Override
                            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                                // Display-stage events pass this instance, the adid and the
                                // platform name to the callback.
                                request.getAdsCallback().onFullAdShowError(FullInmobi.this, adid, adsStatus.platformName);
                            }

                            @Override
                            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                                request.getAdsCallback().onFullAdClosed(FullInmobi.this, adid, adsStatus.platformName);
                            }

                            @Override
                            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                                request.getAdsCallback().onFullAdShowed(FullInmobi.this, adid, adsStatus.platformName);
                            }

                            @Override
                            public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull Map<Object, Object> map) {
                                request.getAdsCallback().onFullAdRewarded(FullInmobi.this, adid, adsStatus.platformName);
                            }
                        });
                // The watchdog is armed before load, so a result that arrives quickly still finds
                // it to cancel.
                startTimeout();
                interstitial.load();
            } else {
                // Consent entries for init. A JSONException is only printed, and init proceeds
                // with whatever keys were added.
                JSONObject consentObject = new JSONObject();
                try {
                    consentObject.put(LabelResolver.resolveLabel(-42431259713557L), false);
                    consentObject.put(LabelResolver.resolveLabel(-42590173503509L),
                            LabelResolver.resolveLabel(-42551518797845L));
                    consentObject.put(LabelResolver.resolveLabel(-42560108732437L),
                            LabelResolver.resolveLabel(-43157109186581L));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //Initialize the SDK
                InMobiSdk.init(loader.getContext(), StatManager.getInstance().getStatisticsApi().getInmobiAppId(),
                        consentObject, new SdkInitializationListener() {
                            @Override
                            public void onInitializationComplete(@Nullable Error error) {
                                // An init error advances the loader unless the watchdog already
                                // did; success re-enters requestAd, which then takes the
                                // initialized branch.
                                if (null != error) {
                                    if (timedOut == false) {
                                        cancelTimeout();
                                        loader.loadads(request);
                                    }
                                } else {
                                    requestAd();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The base failure path cancels the watchdog and advances the loader unless the
            // attempt timed out or was destroyed.
            onAdLoadFailed(null);
        }
    }

    @Override
    public void show() {
        // isReady keeps show from acting before the load finishes; otherwise nothing happens.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interstitial reference is cleared only when the cache has no entry for this adid;
        // the watchdog is cancelled either way.
        if (instances.get(adid) == null) {
            interstitial = null;
        }
        cancelTimeout();
    }
}
