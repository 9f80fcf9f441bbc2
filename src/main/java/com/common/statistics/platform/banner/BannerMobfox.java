/*
 * Shows a web-based banner whose script is fetched by HouseAdRequests.sendReport and injected into
 * a MobfoxWebView held inside a VisibilityContainer. load() posts loadWebBanner() to the UI
 * thread; it builds the view and container, then sends the request with the dp size and the web
 * view's user agent. A non-empty response is injected by showAd() and the container is handed to
 * the request callback; an empty response or request error goes through onError() and
 * handleError(), which tear the views down and fall back to the loader only if no impression has
 * been reported yet. The isShow flag is shared by the visibility and error paths, so the
 * impression is reported once. Clicks are reported, forwarded, and followed 1.5 seconds later by a
 * broadcast.
 */
package com.common.statistics.platform.banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.core.HouseAdRequests;
import app.ads.core.StatsReporter;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.constant.TableName;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.common.statistics.utils.action.Action0;
import com.common.statistics.utils.action.Action1;
import com.common.statistics.views.MobfoxWebView;
import com.common.statistics.views.VisibilityContainer;

public class BannerMobfox extends BaseBannerUtils {

    /**
     * Created by loadWebBanner() and released with destroy() in onDestroy(); showAd() only injects
     * script while it is non-null.
     */
    public MobfoxWebView webView;
    /**
     * Parent of the web view; its visibility listener drives the one-time impression, and it is
     * the view handed to the host callback.
     */
    public VisibilityContainer container;
    /**
     * 广告是否已展示并上报，已展示：true，未展示：false
     */
    public boolean isShow;

    public BannerMobfox(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
        LabelResolver.resolveLabel(-29271479918613L);
        // Starts false so the first visible event reports an impression and an early error can
        // still fall back to the loader.
        isShow = false;
    }

    /**
     * 处理错误请求
     */
    private void handleError(Exception e) {
        L.log(LabelResolver.resolveLabel(-33197080027157L) + e.getMessage());
        // Views are torn down before any fallback, so a failed ad leaves nothing attached.
        onDestroy();
        // Once an impression has been reported the slot counts as filled, so no replacement
        // request is made.
        if (!isShow) {
            try {
                loader.loadads(request);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 请求出错
     */
    private void onError(Exception e) {
        e.printStackTrace();
        // The handling is moved to the UI thread because handleError() removes views.
        StatManager.getInstance().postRunOnUiThread(
                () -> handleError(e)
        );
    }

    /**
     * 显示广告
     */
    private void showAd(String js) {
        L.log(LabelResolver.resolveLabel(-33046756171797L));
        // destroyed comes from the base class; if the host activity or this ad has gone away, the
        // response is dropped and resources are freed.
        if (activity.isDestroyed() || destroyed) {
            onDestroy();
            L.log(LabelResolver.resolveLabel(-33063936040981L));
            return;
        }
        /**
         * 如果已经展示
         */
        ViewGroup viewGroup = null;
        // When the container already has a parent, it is detached and, if that parent is still
        // attached to a window, re-added without injecting the script again or notifying the
        // callback a second time.
        if (container != null && container.getParent() != null) {
            viewGroup = (ViewGroup) container.getParent();
            viewGroup.removeView(container);
        }
        if (viewGroup != null && viewGroup.isAttachedToWindow()) {
            viewGroup.addView(container);
        } else {
            if (webView != null) {
                // The script is appended to a resolved label prefix and run in the page that
                // loadWebBanner() loaded into the web view.
                webView.loadUrl(LabelResolver.resolveLabel(-33145540419605L) + js);
            }
            if (request.getAdsCallback() != null) {
                // The container, not the web view, is handed over, so the host receives the view
                // that tracks visibility.
                request.getAdsCallback().onAdLoadWithAdid(this, container, adsStatus, senseName, adid);
            }
        }
    }

    /**
     * 处理返回结果
     */
    private void handleResponse(Action1 onError, String js) {
        // An empty body counts as an error and takes the same path as a failed request.
        if (TextUtils.isEmpty(js)) {
            onError.call(new Exception(LabelResolver.resolveLabel(-33493432770581L)));
            return;
        }
        StatManager.getInstance().postRunOnUiThread(
                () -> showAd(js)
        );
    }

    /**
     * 是否可见
     */
    private void onVisible(Boolean isVisibility) {
        // Only a change to visible matters; hidden events are ignored.
        if (isVisibility) {
            L.log(LabelResolver.resolveLabel(-33446188130325L));
            if (activity.isDestroyed()) {
                L.log(activity.getClass().getName() + LabelResolver.resolveLabel(-33532087476245L));
                return;
            }
            // Guarded by isShow, so repeated visibility changes report the impression and call
            // onAdShow just once per instance.
            if (!isShow) {
                isShow = true;
                StatsReporter.reportEvent(loader.getContext(),
                        senseName,
                        LabelResolver.resolveLabel(-33484842835989L),
                        PlatformName.getName(adsStatus.name),
                        PlatformType.getName(adsStatus.type),
                        adid
                );
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdShow(adsStatus, senseName, adid);
                }
            }
        }
    }

    /**
     * 发送广播
     */
    private void sendAdBroadcast() {
        // The broadcast action depends on which table check on senseName succeeds, the check with
        // 1 first; if neither matches, nothing is sent.
        if (TableName.checkTable(senseName, 1)) {
            loader.getContext().sendBroadcast(new Intent(LabelResolver.resolveLabel(-33278684405781L)));
        } else if (TableName.checkTable(senseName, 3)) {
            loader.getContext().sendBroadcast(new Intent(LabelResolver.resolveLabel(-33334518980629L)));
        }
    }

    /**
     * 处理点击事件
     */
    private void handleClick() {
        L.log(LabelResolver.resolveLabel(-28244982734869L));
        StatsReporter.reportEvent(loader.getContext(),
                senseName,
                LabelResolver.resolveLabel(-33270094471189L),
                PlatformName.getName(adsStatus.name),
                PlatformType.getName(adsStatus.type),
                adid
        );
        if (request.getAdsCallback() != null) {
            request.getAdsCallback().onAdClicked(adsStatus, senseName, adid);
        }
        try {
            // The broadcast goes out 1500 ms after the click has been reported and forwarded, via
            // the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> sendAdBroadcast(),
                    1500L
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告被点击
     */
    private void dispatchClick() {
        // Through this post, handleClick() always runs on the UI thread, whatever thread the
        // listener calls from.
        StatManager.getInstance().postRunOnUiThread(
                () -> handleClick()
        );
    }

    /**
     * 加载网页广告
     */
    private void loadWebBanner() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-26415326666773L));
            loader.loadads(request);
            return;
        }
        // These four actions route web view, container and network events into this class's
        // private handlers; onResponse closes over onError so an empty body reuses the error path.
        Action1<Exception> onError = e -> onError(e);
        Action1<String> onResponse = js -> handleResponse(onError, js);
        Action1<Boolean> onVisible = isVisibility -> onVisible(isVisibility);
        Action0 onDispatchClick = () -> dispatchClick();
        int tempWidth;
        int tempHeight;
        /**
         * 宽度
         */
        int width;
        // tempWidth and tempHeight stay in dp for the request, while width and height are pixels
        // for the layout; at density 2, 320x50 dp becomes 640x100 px.
        if (isBanner()) {
            tempWidth = 320;
            tempHeight = 50;
            width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, tempWidth, loader.getContext().getResources().getDisplayMetrics()
            );
        } else {
            tempWidth = 300;
            tempHeight = 250;
            width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, tempWidth, loader.getContext().getResources().getDisplayMetrics()
            );
        }
        /**
         * 高度
         */
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, tempHeight, loader.getContext().getResources().getDisplayMetrics()
        );
        webView = new MobfoxWebView(loader.getContext(),
                senseName,
                adid,
                adsStatus,
                loader,
                request);
        // Base markup is loaded with no base URL and no history URL before any ad script is known;
        // the response script later runs in this page.
        webView.loadDataWithBaseURL(null,
                LabelResolver.resolveLabel(-26539880718357L),
                LabelResolver.resolveLabel(-28219212931093L),
                LabelResolver.resolveLabel(-28193443127317L),
                null);
        webView.setOnClickListener(onDispatchClick);
        container = new VisibilityContainer(loader.getContext());
        container.setVisibilityChangeListener(onVisible);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        // The web view is inserted at index 0 and centred in the container at the computed pixel
        // size.
        container.addView(webView, 0, layoutParams);
        // The request carries the ad unit id from adsStatus, the web view's user agent or a
        // fallback label when it reports none, and the size in dp; results return through
        // onResponse and onError.
        HouseAdRequests.sendReport(
                loader.getContext(),
                LabelResolver.resolveLabel(-28287932407829L),
                LabelResolver.resolveLabel(-28296522342421L),
                adsStatus.adid,
                TextUtils.isEmpty(webView.getDefaultUA()) ? LabelResolver.resolveLabel(-28249277702165L) : webView.getDefaultUA(),
                tempWidth,
                tempHeight,
                onResponse,
                onError
        );
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(
                () -> loadWebBanner()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container is detached from its parent and emptied before the web view is destroyed,
        // and both fields are nulled so repeated calls do nothing.
        if (container != null) {
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            container.removeAllViews();
            container = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
