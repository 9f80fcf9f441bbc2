/*
 * Forwards a notification tap to the host's main activity and, when the type is 256 and a festival
 * is attached, logs the event and opens the festival page. It shows no UI of its own and finishes
 * in onCreate.
 */
package com.github.dranorix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.browser.host.BrowserManager;
import app.browser.host.HostCallback;
import app.util.FestivalHelper;

import com.github.dranorix.beans.ResponseFestival;

import app.strings.LongFormatter;

public class NotificationEnterActivity extends Activity {

    public static final String EXTRA_NOTIFY_TYPE = LongFormatter.toText(7137355805132882992L);
    public static final String EXTRA_FESTIVAL = LongFormatter.toText(7137355766478177328L);
    public int notifyType;
    public HostCallback subscribeHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeHelper = BrowserManager.getInstance().getCallback();

        final Intent intent = getIntent();
        // A missing extra defaults to 0, which matches no branch, so the activity just finishes
        // without starting anything.
        notifyType = intent.getIntExtra(LongFormatter.toText(7137356114370528304L), 0);

        Intent toIntent = new Intent(this, BrowserManager.getInstance().getCallback().getMainActivityClass());
        // Calling finish() first does not stop the starts below, because the rest of the method
        // still runs.
        finish();
        if (notifyType == 256) {
            // CLEAR_TOP with SINGLE_TOP brings an existing main activity to the front instead of
            // stacking a new one.
            toIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(toIntent);
            ResponseFestival festival = (ResponseFestival) intent.getSerializableExtra(LongFormatter.toText(7137356075715822640L));
            // Without a festival extra, only the main activity is shown.
            if (festival != null) {
                subscribeHelper.saveLog(
                        LongFormatter.toText(7137356019881247792L),
                        LongFormatter.toText(7137355955456738352L),
                        LongFormatter.toText(7137355916802032688L) + festival.getFestivalName(),
                        LongFormatter.toText(7137355882442294320L),
                        LongFormatter.toText(7137355830902686768L)
                );
                FestivalHelper.openFestival(this, festival);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
