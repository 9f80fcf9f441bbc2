// Stand-in for the Flurry SDK (com.flurry.android, not served here): events go to the log only.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static boolean logEnabled;

    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean captureExceptions) {
            return this;
        }

        public Builder withIncludeBackgroundSessionsInMetrics(boolean includeBackgroundSessions) {
            return this;
        }

        public Builder withLogLevel(int logLevel) {
            return this;
        }

        public void build(Context context, String apiKey) {
            FlurryAgent.logEnabled = logEnabled;
        }
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        if (logEnabled) {
            Log.v("FlurryAgent", eventId + " " + parameters);
        }
    }
}
