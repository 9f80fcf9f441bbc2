/*
 * Wraps FirebaseAnalytics: one shared instance is created on first use, and events are logged by
 * name with an empty parameter Bundle.
 */
package app.device.settings;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseHelper {
    public static FirebaseAnalytics analytics;

    public static void initAnalytics(Context context) {
        if (null == analytics) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
    }

    public static void logEvent(Context context, String event) {
        initAnalytics(context);

        Bundle logEvent = new Bundle();
        analytics.logEvent(event, logEvent);
    }
}
