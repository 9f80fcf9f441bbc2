/*
 * Fetches native ad data through HouseAdRequests.sendReport, parses the JSON with Gson into
 * MobfoxNativeData, and renders the ad itself from an inflated template inside a
 * VisibilityContainer. load() defers fetchAd, which creates the container and sends the request.
 * parseResponse copies the trackers, the click URL and the asset texts and image URLs into fields,
 * then posts renderAd, which binds them to views and hands the container to the ads callback.
 * Visibility fetches the first impression tracker, whose response triggers notifyAdShow. A
 * debounced click fetches the first click tracker, whose response triggers reportClick, and opens
 * the click URL. Fetch or parse errors reach retryLoadAds through handleException.
 */
package com.common.statistics.platform.nativead;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.core.StatsReporter;
import app.ads.core.HouseAdRequests;

import app.strings.LabelResolver;

import com.bumptech.glide.Glide;

import com.common.statistics.R;
import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.beans.MobfoxNativeData;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.constant.TableName;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.L;
import com.common.statistics.utils.action.Action1;
import com.common.statistics.views.VisibilityContainer;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class NativeMobfox extends BaseNativeUtils {
    /**
     * Milliseconds, compared against System.currentTimeMillis in onAdClick.
     */
    private static final long LIMIT_TIME = 6000;
    /**
     * Only the first entry is requested, in onAdClick.
     */
    public List<String> clickTrackers;
    public String clickUrl;
    public String ctaText;
    public String description;
    public String iconUrl;
    /**
     * Only the first entry is requested, each time the container reports that it is visible.
     */
    public List<String> impressionTrackers;
    public String imageUrl;
    /**
     * Time of the last accepted click. It starts at 0, so the first click always passes the
     * LIMIT_TIME check.
     */
    public long lastClickTime;
    /**
     * Set to 0, 1 or 2 once renderAd picks a template, and -1 before that. It is appended to the
     * event label in notifyAdShow and reportClick.
     */
    public int templateType = -1;
    public String title;
    /**
     * Created in fetchAd. It is the parent of the inflated ad view and the source of visibility
     * changes.
     */
    public VisibilityContainer visibilityContainer;

    static {
        // Resolved once at class load; the result is not used.
        LabelResolver.resolveLabel(-22850503811093L);
    }

    public NativeMobfox(Activity activity, String tableName, String adUnitId, AdsStatus adsStatus, AdsLoader adsLoader, AdsRequest adsRequest) {
        super(activity, tableName, adUnitId, adsStatus, adsLoader, adsRequest);
    }

    /**
     * onDestroy runs before the request is passed on. An exception from loadads is printed, not
     * rethrown.
     */
    private void retryLoadAds(Exception exc) {
        L.log(LabelResolver.resolveLabel(-22141834207253L) + exc.getMessage());
        onDestroy();
        try {
            this.adsLoader.loadads(this.adsRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleException(final Exception exc) {
        exc.printStackTrace();
        // Posted, so the retry always runs through StatManager.postRunOnUiThread, whichever thread
        // reported the error.
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativeMobfox.this.retryLoadAds(exc);
            }
        });
    }

    private void renderAd() {
        View adView;
        L.log(LabelResolver.resolveLabel(-22043049959445L));
        // If the activity or this instance is already destroyed, nothing is added or reported, and
        // the request is not handed back to adsLoader.
        if (this.activity.isDestroyed() || this.destroyed) {
            onDestroy();
            L.log(LabelResolver.resolveLabel(-22060229828629L));
            return;
        }
        // Template: fixed for type 0, otherwise chosen by AppConfig.fl_type_rate.
        if (this.adsStatus.type == PlatformType.NATIVE) {
            adView = LayoutInflater.from(this.adsLoader.getContext()).inflate(R.layout.mobfox_native_ad, null);
            this.templateType = 0;
        } else {
            // For a rate from 1 to 10, nextInt(10) gives 0–9, and style1 is used when the draw is
            // below the rate, so a rate of 4 takes style1 on draws 0–3 (40%). A rate of 10 also
            // reaches the draw, where every value is below 10, so it always gives style1. Only
            // rates above 10 go straight to style2.
            int rate = AppConfig.fl_type_rate;
            if (rate <= 0) {
                adView = LayoutInflater.from(this.adsLoader.getContext()).inflate(R.layout.mobfox_native_ad_style1, null);
                this.templateType = 1;
            } else if (rate > 10) {
                adView = LayoutInflater.from(this.adsLoader.getContext()).inflate(R.layout.mobfox_native_ad_style2, null);
                this.templateType = 2;
            } else if (new Random().nextInt(10) < AppConfig.fl_type_rate) {
                adView = LayoutInflater.from(this.adsLoader.getContext()).inflate(R.layout.mobfox_native_ad_style1, null);
                this.templateType = 1;
            } else {
                adView = LayoutInflater.from(this.adsLoader.getContext()).inflate(R.layout.mobfox_native_ad_style2, null);
                this.templateType = 2;
            }
        }
        // WRAP_CONTENT in both directions, centered. Index 0 places the ad below any other
        // children of the container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.visibilityContainer.addView(adView, 0, layoutParams);
        // Binding runs after the view is attached, so findViewById on the container finds the
        // template's views.
        bindViews(this.visibilityContainer);
        // The callback receives the container, not the inflated view, so visibility tracking
        // covers what the caller displays.
        this.adsRequest.getAdsCallback().onAdLoadWithAdid(this, this.visibilityContainer, this.adsStatus, this.tableName, this.adUnitId);
    }

    private void parseResponse(Action1<Exception> onError, String response) {
        // Every error here goes to onError, which leads through handleException to a retry.
        // renderAd is posted only after all checks pass.
        if (TextUtils.isEmpty(response)) {
            onError.call(new Exception(LabelResolver.resolveLabel(-22489726558229L)));
            return;
        }
        MobfoxNativeData mobfoxNativeData;
        try {
            mobfoxNativeData = new Gson().fromJson(response, MobfoxNativeData.class);
        } catch (Exception e) {
            e.printStackTrace();
            onError.call(e);
            return;
        }
        // A response that parses but carries a non-empty error field is treated as a failure.
        if (!TextUtils.isEmpty(mobfoxNativeData.error)) {
            onError.call(new Exception(mobfoxNativeData.error));
            return;
        }
        try {
            MobfoxNativeData.Adm adm = mobfoxNativeData.adm;
            if (adm != null) {
                MobfoxNativeData.NativeE nativeE = adm.nativeE;
                if (nativeE != null) {
                    // The trackers and the click URL are taken only when the adm, native and link
                    // objects are present. Missing parts leave those fields unchanged.
                    this.impressionTrackers = nativeE.imptrackers;
                    MobfoxNativeData.Link link = nativeE.link;
                    if (link != null) {
                        this.clickUrl = link.url;
                        this.clickTrackers = link.clicktrackers;
                    }
                }
            }
            if (adm != null) {
                MobfoxNativeData.NativeE nativeE2 = adm.nativeE;
                if (nativeE2 != null && nativeE2.assets != null) {
                    // Each asset is matched by its numeric id to one field: title text, icon URL,
                    // main image URL, description or call-to-action text. Other ids are ignored,
                    // and a later asset with the same id overwrites an earlier one. An asset with
                    // a null id, or a matched asset without its title, img or data object, throws
                    // and lands in the catch below.
                    for (MobfoxNativeData.Assets assets : nativeE2.assets) {
                        if (assets.id.longValue() == 29901) {
                            this.title = assets.title.text;
                        } else if (assets.id.longValue() == 29902) {
                            this.iconUrl = assets.img.url;
                        } else if (assets.id.longValue() == 29903) {
                            this.imageUrl = assets.img.url;
                        } else if (assets.id.longValue() == 29904) {
                            this.description = assets.data.value;
                        } else if (assets.id.longValue() == 299014) {
                            this.ctaText = assets.data.value;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError.call(e);
            return;
        }
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativeMobfox.this.renderAd();
            }
        });
    }

    private void notifyAdShow() {
        L.log(LabelResolver.resolveLabel(-22365172506645L));
        // A destroyed activity suppresses both the event report and the onAdShow callback, even
        // though the impression tracker has already been fetched.
        if (this.activity.isDestroyed()) {
            L.log(this.activity.getClass().getName() + LabelResolver.resolveLabel(-22519791329301L));
            return;
        }
        // The event label joins the platform type name, a resolved label and templateType, so a
        // template-1 ad reports a different label from a template-2 ad.
        StatsReporter.reportEvent(this.adsLoader.getContext(), this.tableName, LabelResolver.resolveLabel(-22472546689045L), PlatformName.getName(this.adsStatus.name), PlatformType.getName(this.adsStatus.type) + LabelResolver.resolveLabel(-22481136623637L) + this.templateType, this.adUnitId);
        if (this.adsRequest.getAdsCallback() != null) {
            this.adsRequest.getAdsCallback().onAdShow(this.adsStatus, this.tableName, this.adUnitId);
        }
    }

    /**
     * The tracker's response body is ignored; only its arrival triggers notifyAdShow.
     */
    private void onImpressionResponse(String response) {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativeMobfox.this.notifyAdShow();
            }
        });
    }

    private void onVisibilityChanged(Boolean bool) {
        // Only a true value does anything. Each true notification fetches the first impression
        // tracker, and a fetch failure is only printed.
        if (bool.booleanValue()) {
            if (this.impressionTrackers != null && !this.impressionTrackers.isEmpty() && !TextUtils.isEmpty(this.impressionTrackers.get(0))) {
                HouseAdRequests.fetch(this.impressionTrackers.get(0), new HashMap(), new Action1() {
                    @Override
                    public final void call(Object obj) {
                        NativeMobfox.this.onImpressionResponse((String) obj);
                    }
                }, new Action1() {
                    @Override
                    public final void call(Object obj) {
                        ((Throwable) obj).printStackTrace();
                    }
                });
            }
        }
    }

    private void fetchAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(this.adUnitId)) {
            L.log(LabelResolver.resolveLabel(-26067434315797L));
            this.adsLoader.loadads(this.adsRequest);
            return;
        }
        // Created first because onResponse passes it to parseResponse.
        Action1<Exception> onError = new Action1() {
            @Override
            public final void call(Object obj) {
                NativeMobfox.this.handleException((Exception) obj);
            }
        };
        Action1<String> onResponse = new Action1() {
            @Override
            public final void call(Object obj) {
                NativeMobfox.this.parseResponse(onError, (String) obj);
            }
        };
        Action1<Boolean> onVisibilityChange = new Action1() {
            @Override
            public final void call(Object obj) {
                NativeMobfox.this.onVisibilityChanged((Boolean) obj);
            }
        };
        // Created before the request is sent, so it exists when renderAd adds the ad view.
        this.visibilityContainer = new VisibilityContainer(this.adsLoader.getContext());
        this.visibilityContainer.setVisibilityChangeListener(onVisibilityChange);
        // The id sent is adsStatus.adid; adUnitId is only checked for emptiness above.
        HouseAdRequests.sendReport(this.adsLoader.getContext(), LabelResolver.resolveLabel(-22395237277717L), LabelResolver.resolveLabel(-22335107735573L), this.adsStatus.adid, HouseAdRequests.getUserAgent(this.adsLoader.getContext()), 300, 250, onResponse, onError);
    }

    /**
     * The click tracker's response body is ignored; only its arrival triggers reportClick.
     */
    private void onClickResponse(String response) {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativeMobfox.this.reportClick();
            }
        });
    }

    private void onAdClick(View view) {
        // Clicks within LIMIT_TIME of the last one are ignored.
        if (System.currentTimeMillis() - this.lastClickTime < LIMIT_TIME) {
            L.log(LabelResolver.resolveLabel(-25844096016405L));
            return;
        }
        // For example, with a click accepted at 10,000 ms, a click at 14,000 ms (4,000 ms later)
        // is ignored and one at 16,000 ms is accepted. Ignored clicks do not move lastClickTime.
        this.lastClickTime = System.currentTimeMillis();
        // The click URL is opened whether or not a tracker exists. The click is reported only when
        // the tracker responds, so with no tracker no click is reported.
        if (this.clickTrackers != null && !this.clickTrackers.isEmpty() && this.clickTrackers.get(0) != null) {
            HouseAdRequests.fetch(this.clickTrackers.get(0), new HashMap(), new Action1() {
                @Override
                public final void call(Object obj) {
                    NativeMobfox.this.onClickResponse((String) obj);
                }
            }, new Action1() {
                @Override
                public final void call(Object obj) {
                    ((Throwable) obj).printStackTrace();
                }
            });
        }
        if (!TextUtils.isEmpty(this.clickUrl)) {
            openUrl(this.clickUrl);
        }
    }

    private void sendTableBroadcast() {
        // checkTable is tried with 1 and then with 3; a table that matches neither sends no
        // broadcast.
        if (TableName.checkTable(this.tableName, 1)) {
            Intent intent = new Intent(LabelResolver.resolveLabel(-26037369544725L));
            this.adsLoader.getContext().sendBroadcast(intent);
        } else if (TableName.checkTable(this.tableName, 3)) {
            this.adsLoader.getContext().sendBroadcast(new Intent(LabelResolver.resolveLabel(-26093204119573L)));
        }
    }

    private void reportClick() {
        L.log(LabelResolver.resolveLabel(-25942880264213L));
        StatsReporter.reportEvent(this.adsLoader.getContext(), this.tableName, LabelResolver.resolveLabel(-26020189675541L), PlatformName.getName(this.adsStatus.name), PlatformType.getName(this.adsStatus.type) + LabelResolver.resolveLabel(-26028779610133L) + this.templateType, this.adUnitId);
        if (this.adsRequest.getAdsCallback() != null) {
            this.adsRequest.getAdsCallback().onAdClicked(this.adsStatus, this.tableName, this.adUnitId);
        }
        try {
            // The broadcast is sent 1.5 s after the click is reported, through a handler on the
            // main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    NativeMobfox.this.sendTableBroadcast();
                }
            }, 1500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the five views is looked up by id and given the click listener without a null check,
     * so every template needs all five ids. A null field leaves the template's own content in that
     * view.
     */
    public final void bindViews(ViewGroup viewGroup) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NativeMobfox.this.onAdClick(view);
            }
        };
        ImageView iconView = viewGroup.findViewById(R.id.ad_icon);
        if (this.iconUrl != null) {
            Glide.with(this.adsLoader.getContext()).load(this.iconUrl).into(iconView);
        }
        TextView titleView = viewGroup.findViewById(R.id.ad_title);
        if (this.title != null) {
            titleView.setText(this.title);
        }
        TextView bodyView = viewGroup.findViewById(R.id.ad_body);
        if (this.description != null) {
            bodyView.setText(this.description);
        }
        FrameLayout mediaFrame = viewGroup.findViewById(R.id.ad_media);
        if (this.imageUrl != null) {
            // The main image goes into a new ImageView, stretched with FIT_XY and added to the
            // ad_media frame. With no imageUrl, the frame stays empty but is still clickable.
            ImageView mediaImage = new ImageView(this.adsLoader.getContext());
            mediaImage.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this.adsLoader.getContext()).load(this.imageUrl).into(mediaImage);
            mediaFrame.addView(mediaImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView ctaView = viewGroup.findViewById(R.id.ad_call_to_action);
        if (this.ctaText != null) {
            ctaView.setText(this.ctaText);
        }
        // All five views share one listener and therefore one LIMIT_TIME window.
        iconView.setOnClickListener(onClickListener);
        titleView.setOnClickListener(onClickListener);
        bodyView.setOnClickListener(onClickListener);
        mediaFrame.setOnClickListener(onClickListener);
        ctaView.setOnClickListener(onClickListener);
    }

    public final void openUrl(String url) {
        // The intent action comes from a resolved label. A failure to start the activity is
        // printed and otherwise ignored.
        Uri parse = Uri.parse(url);
        Intent intent = new Intent(LabelResolver.resolveLabel(-26269297778709L), parse);
        try {
            this.adsLoader.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativeMobfox.this.fetchAd();
            }
        });
    }
}
