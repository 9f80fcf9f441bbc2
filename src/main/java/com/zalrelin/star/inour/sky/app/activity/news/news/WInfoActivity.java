/*
 * Shows the web page named by the "url" extra inside a WebView, and closes at once if the intent
 * or that extra is missing.
 */
package com.zalrelin.star.inour.sky.app.activity.news.news;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;

public class WInfoActivity  extends BaseActivity {
    public String url;
    public WebView webView;
    public ProgressBar progressBar;
    public View backButton;
    @Override
    public int getLayoutId() {
        return R.layout.activity_web_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onInit() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        url = intent.getStringExtra("url");
        if (url == null) {
            finish();
            return;
        }
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        // Every link followed in the page is loaded into the same WebView and reported as handled,
        // so navigation stays inside this screen. The progress bar is hidden when the first page
        // finishes and is never shown again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar!=null){
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return  true;
            }
        });

        webView.loadUrl(url);
        backButton = findViewById(R.id.btn_web_back);
        // The back button calls onBackPressed rather than stepping back through the WebView's
        // history.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


}
