/*
 * WebChromeClient that writes page console output to the log and forwards progress and title
 * changes to a listener. Both console overloads log under the "UserWebView" tag.
 */
package app.web.client;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class LoggingChromeClient extends WebChromeClient {
    public interface ProgressTitleListener {
        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);
    }

    public ProgressTitleListener listener;

    public LoggingChromeClient(ProgressTitleListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
        Log.d("UserWebView", message + " -- From line "
                + lineNumber + " of "
                + sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("UserWebView", consoleMessage.message() + " -- From line "
                + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId());
        // The return value comes from the superclass, so the message is not marked as handled
        // here.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The listener is called before the superclass and must be non-null.
        listener.onProgressChanged(view, newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        listener.onReceivedTitle(view, title);
        super.onReceivedTitle(view, title);
    }
}
