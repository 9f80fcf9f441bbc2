/*
 * WebView for ad content, with a thin progress bar on top, logging of console output and
 * navigation, and a touch callback. The constructor adds a 3 dp horizontal ProgressBar at the top
 * and installs a chrome client that drives it and logs console messages. It also installs a view
 * client that logs requests and navigations. JavaScript, mixed-content compatibility, DOM storage
 * and no-cache loading are enabled, and the settings' user agent is captured into defaultUA.
 * onScrollChanged keeps the bar at the visible top, and onTouchEvent fires the listener on each
 * finger down.
 */
package com.common.statistics.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.statistics.AdsLoader;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.common.statistics.utils.action.Action0;

@SuppressLint("SetJavaScriptEnabled")
public class MobfoxWebView extends WebView {
    private ProgressBar progress;
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private String defaultUA;
    private int DP_3;
    private Action0 onClickListener;

    public MobfoxWebView(@NonNull Context context, String id, String userAgent, AdsStatus status, AdsLoader adsManager, AdsRequest poolRequest) {
        super(context);
        // The bar is created with adsManager's context, not the context passed to super.
        progress = new ProgressBar(adsManager.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp converted by display density; for example, density 2.0 gives 6 px.
        DP_3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, adsManager.getContext().getResources().getDisplayMetrics());
        // Full width at position (0,0), using AbsoluteLayout params because WebView positions
        // children by x and y.
        progress.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DP_3, 0, 0));
        addView(progress);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                L.log(app.strings.LabelResolver.resolveLabel(-137852548128789L) + consoleMessage.message() + app.strings.LabelResolver.resolveLabel(-137964217278485L) + consoleMessage.lineNumber() + app.strings.LabelResolver.resolveLabel(-137487475908629L) + consoleMessage.sourceId());
                // Returning true marks the message as handled once it is logged.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value shows it again, so a new page load brings
                // it back.
                if (newProgress == 100) {
                    progress.setVisibility(GONE);
                } else {
                    if (progress.getVisibility() == GONE)  {
                        progress.setVisibility(VISIBLE);
                    }
                    progress.setProgress(newProgress);
                }
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Only requests tied to a user gesture are logged; every request still gets the
                // default handling.
                if (request.hasGesture()) {
                    L.log(app.strings.LabelResolver.resolveLabel(-137723699109909L) + url);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                L.log(app.strings.LabelResolver.resolveLabel(-137775238717461L) + request.getUrl());
                // Logs each navigation and leaves the loading decision to the base client.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Mixed-content mode only exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDefaultTextEncodingName(app.strings.LabelResolver.resolveLabel(-137749468913685L));

        webSettings.getUserAgentString();
        // Captured once at construction and returned by getDefaultUA.
        defaultUA = webSettings.getUserAgentString();

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
    }

    public String getDefaultUA() {
        return defaultUA;
    }

    @Override
    public void onScrollChanged(final int l, final int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progress.getLayoutParams();
        // Setting x and y to the scroll offset keeps the bar at the visible top-left instead of
        // scrolling away with the content.
        params.x = l;
        params.y = t;
        progress.setLayoutParams(params);

        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Fires on every ACTION_DOWN before the WebView handles the event, so a scroll or long
        // press counts too; the event is still passed on.
        if (action == MotionEvent.ACTION_DOWN) {
            if (onClickListener != null)  {
                onClickListener.call();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes an Action0, separate from View's own setOnClickListener; null stops the callback.
     */
    public void setOnClickListener(Action0 onClickListener) {
        this.onClickListener = onClickListener;
    }
}
