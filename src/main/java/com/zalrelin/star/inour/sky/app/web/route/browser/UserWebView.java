package com.zalrelin.star.inour.sky.app.web.route.browser;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import app.web.client.ErrorWebViewClient;
import app.web.client.LoggingChromeClient;

public class UserWebView extends WebView {
    public static final String TAG = "UserWebView";

    /**
     * Lets clientCallback move loadUrl onto the main thread when it is called from another thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ProgressBar progressBar;
    private TitleListener title;
    private ErrorWebViewClient.UrlOverrideListener overrideUrlLoading;
    public final static String scheme = "scheme://";
    private String defaultUA;

    public interface TitleListener{
        void onReceivedTitle(WebView view,String title);
    }

    public UserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3dp converted to pixels, so a density of 2.0 gives a 6px bar.
        int  progressBarHeight =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , 3, context.getResources().getDisplayMetrics());
        // The bar is a child of the WebView, placed at the content origin. onScrollChanged then
        // moves it along with the scroll.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,progressBarHeight,0,0));
        addView(progressBar);
        setWebChromeClient(new LoggingChromeClient(new LoggingChromeClient.ProgressTitleListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden. Any lower value shows it again and updates it, so a
                // new load brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE) {
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }

            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles are dropped when no listener is set, when the title is empty, or when it
                // equals the specific text checked below.
                if(UserWebView.this.title == null){
                    return;
                }

                if(TextUtils.isEmpty(title)){
                    return;
                }

                if("网页不可用".equals(title)){
                    return;
                }

                UserWebView.this.title.onReceivedTitle(view,title);
            }
        }));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDefaultTextEncodingName("gb2312");
        // Records the user agent as the settings report it at construction, so callers can read it
        // back through getDefaultUA.
        String defaultUA = settings.getUserAgentString();
        setDefaultUA(defaultUA);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
    }

    public void setTitle(TitleListener title){
        this.title = title;
    }

    public void setDefaultUA(String defaultUA){
        this.defaultUA = defaultUA;
    }

    public String getDefaultUA() {
        return defaultUA;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Using the scroll offsets as the bar's position keeps it at the top of the visible area.
        // For example, after scrolling to t=400 the bar is laid out at y=400.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private boolean shouldOverrideUrl(WebView view, String url) {
        Log.d(TAG,"setOverrideUrlLoading:"+url);
        if (url == null){
            return false;
        }
        // Only scheme URLs reach the listener, with all spaces removed first. Others return false,
        // so the WebView loads them itself.
        if(url.startsWith(scheme)) {
            return overrideUrlLoading.shouldOverrideUrlLoading(view,url.replaceAll(" ",""));
        }
        return false;
    }

    @Override
    public void loadUrl(String url) {
        Log.d(TAG,"loadUrl:"+url);
        super.loadUrl(url);
    }

    private void loadUrlInternal(String url) {
        loadUrl(url);
    }

    public void setOverrideUrlLoading(ErrorWebViewClient.UrlOverrideListener overrideUrlLoading){
        this.overrideUrlLoading = overrideUrlLoading;
        Log.d(TAG,"setOverrideUrlLoading:");
        // The client is created only after the listener is stored, so shouldOverrideUrl never runs
        // before overrideUrlLoading is set.
        setWebViewClient(new ErrorWebViewClient(this::shouldOverrideUrl));
    }

    public void clientCallback(int callbackId,boolean success,int code,String data,String msg){

        // Escape backslashes and quotes so the values stay inside the JS string literals
        if(!TextUtils.isEmpty(msg)) {
            // Backslashes are doubled first, then quotes are escaped, so the backslash added
            // before each quote is not doubled again. For example, a"b\c becomes a\"b\\c.
            msg = msg.replace("\\", "\\\\").replaceAll("\"", "\\\\\"");
        }
        if(!TextUtils.isEmpty(data)) {
            data = data.replace("\\", "\\\\").replaceAll("\"", "\\\\\"");
        }

        // With values 5, true, 0, "x" and "ok" this gives
        // javascript:clientCallback(5,true,0,"x","ok"). A null data or msg is formatted as the
        // text null inside the quotes.
        String url = String.format("javascript:clientCallback(%s,%s,%s,\"%s\",\"%s\")",callbackId,success,code,data, msg);
        if(Looper.myLooper() == Looper.getMainLooper()){
            loadUrl(url);
            Log.d(TAG,"clientCallback:"+url);
        }else {
            mainHandler.post(() -> loadUrlInternal(url));
        }
    }
}
