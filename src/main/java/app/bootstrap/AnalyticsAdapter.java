/*
 * Answers the push module's PushHost questions from app state: push counts as enabled whenever
 * ActivityStack holds any activity, and routing is the inverse of that. Push receipt and dialog
 * refresh both call App.initCactusIfPro, and log calls go to EventReporter.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;

import app.analytics.events.EventReporter;
import app.push.PushHost;
import app.strings.StringLookup;

import com.zalrelin.star.inour.sky.app.App;

public class AnalyticsAdapter implements PushHost {
    @Override
    public boolean isPushEnabled() {
        // hasAllActivities first runs finishPendingIfEmpty, so this check can finish main
        // activities as a side effect.
        return ActivityStack.getInstance().hasAllActivities();
    }

    @Override
    public boolean canShowDialog(Context context) {
        // Dialogs are never shown through this host, whatever the context.
        return false;
    }

    @Override
    public String getTopic() {
        return StringLookup.get(-3174506433008021058L);
    }

    @Override
    public Application getApplication() {
        return App.getApp();
    }

    @Override
    public void refreshDialog() {
        App.getInstance().initCactusIfPro();
    }

    @Override
    public String getLabel() {
        // Label and topic are the same looked-up string.
        return getTopic();
    }

    // A push wakes the app as the periodic work does.
    @Override
    public void onPushReceived() {
        refreshDialog();
    }

    // A push opens its screen only while none of the app's screens is open.
    @Override
    public boolean isRouteEnabled(Context context) {
        return !isPushEnabled();
    }

    @Override
    public boolean isDebug() {
        return App.debug;
    }

    @Override
    public void saveLog(String event, String key, String value) {
        // Push logs go to the analytics event reporter, one key-value pair per call here and two
        // in the overload below.
        EventReporter.reportEventWithPair(event, key, value);
    }

    @Override
    public void saveLog(String event, String key1, String value1, String key2, String value2) {
        EventReporter.reportEventWithTwoPairs(event, key1, value1, key2, value2);
    }
}
