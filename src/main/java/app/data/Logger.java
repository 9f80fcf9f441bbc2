/*
 * Writes error messages to the Android log, adding the caller's file, line and method through
 * format strings from StringTable2.
 */
package app.data;

import android.util.Log;

import app.strings.StringTable2;

public class Logger {
    public static String getCallerLocation() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Index 4 skips the frames of the stack walk itself, getCallerLocation and logError, and
        // lands on logError's caller.
        if (stackTrace.length > 4) {
            StackTraceElement caller = stackTrace[4];
            String fileName = caller.getFileName();
            int lineNumber = caller.getLineNumber();
            String methodName = caller.getMethodName();
            return String.format(StringTable2.decodeString(-6501475682312L), fileName, lineNumber, methodName);
        }
        return null;
    }

    public static void logError(String error){
        String callerLocation = getCallerLocation();
        String errorMessage = String.format(StringTable2.decodeString(-6449936074760L), error, callerLocation);
        Log.e(StringTable2.decodeString(-6415576336392L), errorMessage);
    }
}
