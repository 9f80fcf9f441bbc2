package com.github.dranorix.route.browser;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class UserWebView extends WebView {
    /**
     * URLs with this prefix go to the override listener in handleOverrideUrl; all others load
     * normally.
     */
    public static final String scheme = "scheme://";
    public static final String TAG = "UserWebView";
    /**
     * Bound to the main looper so clientCallback can move loadUrl onto the UI thread when it is
     * called from another thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private String defaultUA;
    private UserWebViewClient.OnShouldOverrideUrlLoading overrideUrlLoading;
    private OnReceivedTitle title;

    public UserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Converts 3dp to pixels for the screen density; at density 2.0 this gives 6 pixels.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        // AbsoluteLayout params carry x and y, which onScrollChanged updates to keep the bar on
        // screen.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h, 0, 0);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);
        setWebChromeClient(new UserChromeClient(new UserChromeClient.UserChromeCallBack() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar at 100. Any lower value shows it again, so a new load brings the
                // bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title is dropped when no listener is set, when it is empty, or when it equals
                // the fixed page-not-available title.
                if (UserWebView.this.title == null) {
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                if ("网页不可用".equals(title)) {
                    return;
                }
                UserWebView.this.title.onReceivedTitle(view, title);
            }
        }));

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Mixed content mode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDefaultTextEncodingName("gb2312");//设置编码格式
        // Records the user agent the settings report at construction, which getDefaultUA returns
        // later.
        setDefaultUA(webSettings.getUserAgentString());
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * 在主线程中加载url
     *
     * @param url
     */
    private void loadUrlInMainThread(String url) {
        // Reached through the main-looper handler, so the load runs on the UI thread.
        loadUrl(url);
    }

    private boolean handleOverrideUrl(WebView view, String url) {
        Log.d(TAG, "setOverrideUrlLoading:" + url);
        // A null URL, or one without the scheme prefix, returns false so the WebView loads it
        // itself.
        if (url == null) {
            return false;
        }
        if (url.startsWith(scheme)) {
            return overrideUrlLoading.shouldOverrideUrlLoading(view, url.replaceAll(" ", ""));
        }
        return false;
    }

    public void clientCallback(int key, boolean success, int requestId, String msg, String data) {
        // escape backslashes first so quotes cannot break out of the JS string literal
        if (!TextUtils.isEmpty(data)) {
            // A value of a"b becomes a\"b, which the JavaScript string literal reads back as a"b.
            data = data.replace("\\", "\\\\").replaceAll("\"", "\\\\\"");
        }
        if (!TextUtils.isEmpty(msg)) {
            msg = msg.replace("\\", "\\\\").replaceAll("\"", "\\\\\"");
        }
        // Numbers and booleans are inserted raw, while msg and data are quoted. For example, key
        // 1, success true, id 5, msg "ok" and an empty data give
        // javascript:clientCallback(1,true,5,"ok",""). A null msg or data appears as "null".
        String url = String.format("javascript:clientCallback(%s,%s,%s,\"%s\",\"%s\")", key, success, requestId, msg, data);
        // WebView calls must run on the UI thread, so off-thread callers go through the handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(url);
            Log.d(TAG, "clientCallback:" + url);
        } else {
            String finalUrl = url;
            handler.post(() -> loadUrlInMainThread(finalUrl));
        }
    }

    public String getDefaultUA() {
        return defaultUA;
    }

    @Override
    public void loadUrl(String url) {
        Log.d(TAG, "loadUrl:" + url);
        super.loadUrl(url);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moves the bar to the scroll offset so it stays at the top of the visible area instead of
        // scrolling away with the content.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setDefaultUA(String defaultUA) {
        this.defaultUA = defaultUA;
    }

    public void setOverrideUrlLoading(UserWebViewClient.OnShouldOverrideUrlLoading overrideUrlLoading) {
        this.overrideUrlLoading = overrideUrlLoading;
        Log.d(TAG, "setOverrideUrlLoading:");
        // Each call installs a new UserWebViewClient, replacing any earlier client. Its callback
        // goes through handleOverrideUrl.
        setWebViewClient(new UserWebViewClient((view, url) -> {
            return handleOverrideUrl(view, url);
        }));
    }

    public void setTitle(OnReceivedTitle title) {
        this.title = title;
    }

    public interface OnReceivedTitle {
        void onReceivedTitle(WebView view, String title);
    }
}
