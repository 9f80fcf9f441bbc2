/*
 * Wraps android.util.Log behind a global on/off switch and a minimum level, writing every message
 * under the single logTag and appending the file, line and method found by walking the current
 * thread's stack.
 */
package app.device.settings;

import android.util.Log;

import com.zalrelin.star.inour.sky.app.App;

public class DebugLog {
    /**
     * Copied from App.debug once, when the class is initialised; later changes to App.debug are
     * not seen unless this field is set directly.
     */
    public static boolean enabled = App.debug;
    public static String logTag = "kovit";
    /**
     * Defaults to 0, which lets everything through; above 1 debug messages are dropped, and above
     * 4 errors and exceptions are dropped too.
     */
    public static int logLevel;

    /**
     * <p>
     * 记录debug信息
     *
     * @param tag   : Tag
     * @param params : 参数
     */
    public static void logDebug(String tag, String params) {
        if (logLevel > 1) {
            return;
        }
        if (enabled){
            Log.d(logTag, String.format("%s (by: %s at: %s)", params, tag, callerInfo()));
        }
    }


    /**
     * <p>
     * 记录Error信息
     *
     * @param tag
     * @param params
     */
    public static void logError(String tag, String params) {
        if (logLevel > 4) {
            return;
        }
        if (enabled) {
            Log.e(logTag, String.format("%s (by: %s at: %s)", params, tag, callerInfo()));
        }
    }

    /**
     * <p>
     * 记录异常信息
     *
     * @param TAG        : Tag
     * @param params    : 参数
     * @param exception : 异常信息
     */
    public static void logException(String TAG, String params, Exception exception) {
        if (logLevel > 4) {
            return;
        }
        if (enabled) {
            // A null message from the exception is printed as the text null by String.format.
            Log.e(logTag, String.format("%s =>[ %s ] (by: %s at: %s)", params, exception.getMessage(),
                    TAG, callerInfo()));
        }
    }

    public static String callerInfo() {
        String callerInfo = "";
        StackTraceElement[] stackTraceElements = Thread.currentThread()
                .getStackTrace();

        if (stackTraceElements != null && stackTraceElements.length > 4) {
            // Index 4 is taken as the caller of the log method, past the frames of the stack-trace
            // call, callerInfo and the log method itself; with four or fewer frames the result
            // stays an empty string.
            StackTraceElement stackTraceElement = stackTraceElements[4];
            callerInfo = String.format(" %s(line:%s)->%s() ",
                    stackTraceElement.getFileName(),
                    stackTraceElement.getLineNumber(),
                    stackTraceElement.getMethodName());
        }

        return callerInfo;
    }


    public static void printStackTraceIfEnabled(Throwable e) {
        if (enabled) {
            e.printStackTrace();
        }
    }
}
