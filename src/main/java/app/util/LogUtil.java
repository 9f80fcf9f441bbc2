/*
 * Logs errors in debug only, appending the caller's file, line and method to the message.
 */
package app.util;

import android.util.Log;

import app.browser.host.BrowserManager;

import app.strings.LongFormatter;

public class LogUtil {

    public static String getCallerLocation() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String location = null;
        if (stackTraceElements.length > 4) {
            // The fixed depth 4 assumes the call comes through logError. A direct call to this
            // method reports a different frame. The result is null when the stack is shorter than
            // five frames.
            StackTraceElement traceElement = stackTraceElements[4];
            location = String.format(LongFormatter.toText(7137354533822563376L), traceElement.getFileName(),
                traceElement.getLineNumber(),
                traceElement.getMethodName());
        }
        return location;
    }

    public static void logError(String msg) {
        // Outside debug, nothing is formatted and the stack is not walked.
        if (BrowserManager.getInstance().isDebug()) {
            Log.e(LongFormatter.toText(7137354632606811184L), String.format(LongFormatter.toText(7137354585362170928L), msg,
                LogUtil.getCallerLocation()));
        }
    }
}
