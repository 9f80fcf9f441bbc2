/*
 * Loads an InMobi banner or medium rectangle, starting the SDK first when needed. load posts
 * requestAd to the main handler. If the SDK is ready, requestAd builds a sized InMobiBanner with a
 * listener, starts the base-class timeout and loads. Otherwise it calls InMobiSdk.init with a
 * consent object; on success it calls load again, so the next pass takes the ready branch.
 * Listener callbacks report success, failure, impression and click to the base class with matching
 * log sends. onDestroy destroys the banner and cancels the timeout.
 */
package com.common.statistics.platform.banner;

import android.app.Activity;
import android.view.View;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class BannerInmobi extends BaseBannerUtils {

    public BannerInmobi(Activity activity, String adid, String adspace, AdsStatus adsStatus, AdsLoader loader,
                        AdsRequest adsRequest) {
        super(activity, adid, adspace, adsStatus, loader, adsRequest);
    }

    /**
     * Created only in the initialized branch; it is null before that and after onDestroy, and
     * getAdView returns it as is.
     */
    public InMobiBanner inMobiBanner;

    /**
     * The empty-id check comes before the SDK check, so an empty id never starts initialization.
     */
    private void requestAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-4128741367829L));
            loader.loadads(request);
            return;
        }
        try {
            // Only an initialized SDK gets a load request. Otherwise this call starts
            // initialization, and the completion callback requests the ad or reports the failure.
            if (InMobiSdk.isSDKInitialized()) {
                // adid must be a numeric placement id; a non-numeric one throws
                // NumberFormatException, which the outer catch reports as a failed load.
                inMobiBanner = new InMobiBanner(loader.getContext(), Long.parseLong(adid));
                inMobiBanner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
                // The callbacks map to the base class in this order: load success, load failure,
                // display as impression, interaction as click.
                inMobiBanner.setListener(new BannerAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiBanner banner, @NonNull AdMetaInfo info) {
                        onAdLoadSuccess();
                        sendLog_LS();
                        L.log(LabelResolver.resolveLabel(-4547473453653L));
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiBanner banner, @NonNull InMobiAdRequestStatus requestStatus) {
                        L.log(LabelResolver.resolveLabel(-9115453742677L) + requestStatus.getMessage());
                        // Qualified because the listener's own two-argument onAdLoadFailed shadows
                        // the base method by name.
                        BannerInmobi.this.onAdLoadFailed(null);
                        sendLog_LF();
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
                        L.log(LabelResolver.resolveLabel(-7885137734997L));
                        onAdImpressed();
                        sendLog_IM();
                    }

                    // Dismissal only logs; no base-class call or log send follows.
                    @Override
                    public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                        L.log(LabelResolver.resolveLabel(-8608692222037L));
                    }

                    @Override
                    public void onAdInteraction(@NonNull InMobiBanner banner, @NonNull Map<Object, Object> params) {
                        BannerInmobi.this.onAdClicked();
                        sendLog_OP();
                        L.log(LabelResolver.resolveLabel(-8020006701269L));
                    }
                });
                // Converts dp to pixels with the screen density and truncates. At density 2.0 a
                // banner of 320x50 dp becomes 640x100 px and a rectangle of 300x250 dp becomes
                // 600x500 px; at 1.5 the 50 dp height gives 75 px.
                int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        isBanner() ? 320 : 300,
                        activity.getResources().getDisplayMetrics()));
                int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        isBanner() ? 50 : 250,
                        activity.getResources().getDisplayMetrics()));
                inMobiBanner.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                // The timeout starts just before load, and onDestroy cancels it.
                startTimeout();
                inMobiBanner.load();
            } else {
                // Three consent entries with resolved keys and values. A JSONException is printed,
                // any entries already added stay, and init still runs.
                JSONObject consentObject = new JSONObject();
                try {
                    consentObject.put(LabelResolver.resolveLabel(-4304835026965L), false);
                    consentObject.put(LabelResolver.resolveLabel(-4343489732629L), LabelResolver.resolveLabel(-4356374634517L));
                    consentObject.put(LabelResolver.resolveLabel(-3883928231957L), LabelResolver.resolveLabel(-3879633264661L));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success, load() posts requestAd again rather than calling it, so the retry
                // also runs on the main handler. On error only the base class is told, without
                // sendLog_LF.
                InMobiSdk.init(loader.getContext(), StatManager.getInstance().getStatisticsApi().getInmobiAppId(),
                        consentObject, new SdkInitializationListener() {
                            @Override
                            public void onInitializationComplete(Error error) {
                                if (error == null) {
                                    load();
                                } else {
                                    BannerInmobi.this.onAdLoadFailed(null);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers any exception in the block, such as a failing constructor, layout or load
            // call. Only the base class is told here; sendLog_LF is not called.
            onAdLoadFailed(null);
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(this::requestAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inMobiBanner != null) {
            inMobiBanner.destroy();
            inMobiBanner = null;
        }
        // Runs even when no banner was ever created, so a timeout started earlier is always
        // cancelled.
        cancelTimeout();
    }

    @Override
    public View getAdView() {
        return inMobiBanner;
    }
}
