package com.zalrelin.star.inour.sky.app.utils;

import com.flurry.android.FlurryAgent;

import java.util.Map;

/**
 * Sends one analytics event with its parameters, as EventReporter does.
 */
public class EventLogger {
    public static void logEvent(String event, Map<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }
}
