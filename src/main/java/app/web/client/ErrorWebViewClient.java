package app.web.client;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ErrorWebViewClient extends WebViewClient {
    public UrlOverrideListener listener;

    public interface UrlOverrideListener {
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    public ErrorWebViewClient(UrlOverrideListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.d("UserWebView", "onReceivedError:" + errorCode + "," + description + "," + failingUrl);
        // The WebView cannot load custom schemes itself, so such a failure is treated as a
        // navigation request for the listener.
        if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME && failingUrl != null && failingUrl.startsWith("scheme://")) {
            // The listener's boolean result is ignored here.
            listener.shouldOverrideUrlLoading(view, failingUrl);
        } else {
            view.loadUrl("file:///android_asset/error/error.html");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default implementation cancels the load
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener must be non-null, since every navigation decision is delegated to it.
        return listener.shouldOverrideUrlLoading(view, url);
    }
}
