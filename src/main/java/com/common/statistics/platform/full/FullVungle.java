package com.common.statistics.platform.full;

import android.app.Activity;
import android.text.TextUtils;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Vungle interstitial. No ad object is held: the SDK keeps the ad by placement id (adid), and this
 * class tracks only adReady.
 */
public class FullVungle extends BaseFullUtils {

    public static final Map<String, FullVungle> instances = new HashMap<>();

    /**
     * Set on load, and reset by onDestroy unless this adid is registered in instances.
     */
    public boolean adReady;

    public FullVungle(Activity activity, String senseName, String adid, AdsStatus status, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, status, loader, request);
    }

    private void loadAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }

        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-41787014619157L));
            loader.loadads(request);
            return;
        }

        if (activity == null) {
            loader.loadads(request);
            return;
        }

        try {
            if (Vungle.isInitialized()) {
                FullVungle fullVungle = instances.get(adid);
                if (fullVungle != null) {
                    long diff = System.currentTimeMillis() - fullVungle.loadTime;
                    // 30 * 60 * 1000 = 1,800,000 ms. Entries that are older or not ready are
                    // removed and reloaded.
                    if (diff >= 30 * 60 * 1000L || !fullVungle.adReady) {
                        L.log(LabelResolver.resolveLabel(-42646008078357L));
                        instances.remove(adid);
                    } else {
                        fullVungle.activity = activity;
                        fullVungle.senseName = senseName;
                        fullVungle.adsStatus = adsStatus;
                        fullVungle.loader = loader;
                        fullVungle.request = request;

                        L.log(LabelResolver.resolveLabel(-41954518343701L)+new Date(fullVungle.loadTime));
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdLoadWithAdid(fullVungle, null, adsStatus, senseName, adid);
                        }
                        return;
                    }
                }

                LoadAdCallback loadAdCallback = new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String id) {
                        L.log(LabelResolver.resolveLabel(-41825669325013L)+id);
                        loadTime = System.currentTimeMillis();
                        adReady = true;

                        StatManager.getInstance().postRunOnUiThread(() -> {
                            if (request.getAdsCallback() != null) {
                                request.getAdsCallback().onAdLoadWithAdid(FullVungle.this, null, adsStatus, senseName, adid);
                            }
                        });
                    }

                    @Override
                    public void onError(String id, VungleException throwable) {
                        L.log(LabelResolver.resolveLabel(-41889093834453L)+throwable.getLocalizedMessage()+LabelResolver.resolveLabel(-42009352918741L)+id);
                        StatManager.getInstance().postRunOnUiThread(() -> {
                            if (!destroyed) {
                                onDestroy();
                                loader.loadads(request);
                            }
                        });
                    }
                };
                // If the SDK already holds a playable ad for this placement, the success path runs
                // at once without a network request.
                if (Vungle.canPlayAd(adid)) {
                    loadAdCallback.onAdLoad(adid);
                } else {
                    Vungle.loadAd(adid, loadAdCallback);
                }
            } else {
                // After init, onSuccess calls loadAd again, which now takes the initialized
                // branch.
                Vungle.init(StatManager.getInstance().getStatisticsApi().getVungleAppId(), loader.getContext(), new InitCallback() {
                    @Override
                    public void onSuccess() {
                        L.log(LabelResolver.resolveLabel(-41275913528981L));
                        try {
                            loadAd();
                        }catch (Exception e){
                            e.printStackTrace();
                            StatManager.getInstance().postRunOnUiThread(()->{
                                loader.loadads(request);
                            });
                        }
                    }

                    @Override
                    public void onError(VungleException exception) {
                        L.log(LabelResolver.resolveLabel(-41346282973333L)+exception.getLocalizedMessage());
                        StatManager.getInstance().postRunOnUiThread(() -> {
                            if (!destroyed) {
                                onDestroy();
                                loader.loadads(request);
                            }
                        });
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String s) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatManager.getInstance().postRunOnUiThread(() -> {
                loader.loadads(request);
            });
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(() -> {
            loadAd();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instances.get(adid) == null) {
            adReady = false;
        }
    }

    @Override
    public void show() {
        // Playability is asked from the SDK at show time rather than read from adReady.
        if (!TextUtils.isEmpty(adid) && Vungle.canPlayAd(adid)) {
            AdConfig adConfig = new AdConfig();
            adConfig.setAdOrientation(2);
            // The ad always plays muted.
            adConfig.setMuted(true);
            PlayAdCallback loadAdCallback = new PlayAdCallback() {
                @Override
                public void onAdStart(String id) {
                    L.log(LabelResolver.resolveLabel(-41376347745045L)+id);
                    // Marks the ad as shown before the show callback is posted to the UI thread.
                    shown = true;

                    StatManager.getInstance().postRunOnUiThread(() -> {
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdShowWithAdid(FullVungle.this, null, adsStatus, senseName, adid);
                        }
                    });
                }

                @Override
                public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                    L.log(LabelResolver.resolveLabel(-41635346774101L)+id);
                    adDismissed = true;
                    // Click count is 1 when the call-to-action was clicked and 0 otherwise. eCPM
                    // is reported as 0.
                    clickCount = isCTAClicked ? 1 : 0;
                    StatManager.getInstance().postRunOnUiThread(() -> {
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdDismissedWithEcpm(FullVungle.this, 0F, adsStatus, senseName, adid);
                        }
                    });
                }

                // Dismissal is handled only by the three-argument onAdEnd.
                @Override
                public void onAdEnd(String id) {
                }

                @Override
                public void onAdRewarded(String id) {
                }

                @Override
                public void onError(String id, VungleException throwable) {
                    L.log(LabelResolver.resolveLabel(-41724768094741L)+throwable.getLocalizedMessage()+LabelResolver.resolveLabel(-41696703308629L)+id);
                    // A playback error uses the same teardown and fallback as a load error.
                    StatManager.getInstance().postRunOnUiThread(() -> {
                        onDestroy();
                        if (!destroyed) {
                            loader.loadads(request);
                        }
                    });
                }

                @Override
                public void onAdClick(String id) {
                    L.log(LabelResolver.resolveLabel(-41480427957845L)+id);
                }

                @Override
                public void onAdViewed(String id) {
                    L.log(LabelResolver.resolveLabel(-41548447440085L)+id);
                }

                @Override
                public void onAdLeftApplication(String id) {
                    L.log(LabelResolver.resolveLabel(-41443773218389L)+id);
                }
            };

            Vungle.playAd(adid, adConfig, loadAdCallback);
        }
    }

}
