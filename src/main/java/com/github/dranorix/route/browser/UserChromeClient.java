/*
 * Logs JavaScript console output under UserWebView's tag and forwards page progress and title
 * events to a callback given at construction. Both console overloads, the three-argument form and
 * the ConsoleMessage form, log the same text. For progress and title, the callback runs before the
 * default WebChromeClient handling.
 */
package com.github.dranorix.route.browser;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class UserChromeClient extends WebChromeClient {

    /**
     * Must be non-null, because onProgressChanged and onReceivedTitle call it without a check.
     */
    private UserChromeCallBack userChromeCallBack;

    public UserChromeClient(UserChromeCallBack userChromeCallBack) {
        this.userChromeCallBack = userChromeCallBack;
    }


    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
        Log.d(UserWebView.TAG,
                message + " -- From line "
                        + lineNumber + " of "
                        + sourceID);
    }


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d(UserWebView.TAG,
                consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
        // Logging does not consume the message; the base class result is returned unchanged.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        userChromeCallBack.onProgressChanged(view, newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        userChromeCallBack.onReceivedTitle(view, title);
        super.onReceivedTitle(view, title);
    }

    public interface  UserChromeCallBack {
        void onProgressChanged(WebView view, int newProgress);
        void onReceivedTitle(WebView view, String title);
    }
}
