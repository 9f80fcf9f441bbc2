/*
 * Handles an install-referrer broadcast by classifying the referrer extra, recording a buy-user
 * flag and channel, and storing the raw referrer under one of two preference keys. It then runs
 * the buy-channel check, the stats upload and referrer handling. Once per stored-day window it
 * also reports an event bucketed by seconds elapsed since a stored timestamp. onReceive passes
 * true, so broadcasts use the first key; other callers can pass false to use the second.
 * Subscription prices are applied at the end, after any caught exception as well.
 */
package com.zalrelin.star.inour.sky.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import app.device.settings.DebugLog;
import app.device.settings.PrefsStore;
import app.device.settings.SubscribeUtil;
import app.analytics.events.EventReporter;

import app.strings.StringLookup;

import com.common.core.utils.CoreUtils;
import com.common.statistics.utils.StatTools;
import com.common.statistics.utils.UserManager;

public class VendingInstallReferrerReceiver extends BroadcastReceiver {
    // Resolves these strings once when the class is loaded; the results are not kept.
    static {
        StringLookup.lookup(-3174481281679535682L);
        StringLookup.lookup(-3174481440593325634L);
        StringLookup.lookup(-3174481479248031298L);
        StringLookup.lookup(-3174481895859859010L);
        StringLookup.lookup(-3174482037593779778L);
    }

    /**
     * Returns before touching preferences or prices when the intent or its action is null;
     * otherwise every step below runs inside one catch-all.
     */
    public void processReferrer(Context context, Intent intent, boolean z) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        try {
            String stringExtra = intent.getStringExtra(StringLookup.lookup(-3174479129900920386L));
            // The first configured string must match exactly, while the other two only need to
            // appear as substrings; a null extra fails all three and takes the else branch.
            if (stringExtra != null && (stringExtra.equals(CoreUtils.getString(StringLookup.lookup(-3174479168555626050L))) || stringExtra.contains(CoreUtils.getString(StringLookup.lookup(-3174479585167453762L))) || stringExtra.contains(CoreUtils.getString(StringLookup.lookup(-3174479726901374530L))))) {
                PrefsStore.getInstance().putBoolean(StringLookup.lookup(-3174479868635295298L), true);
                UserManager.getInstance().saveBuyUserChannel(StringLookup.lookup(-3174479967419543106L));
            } else {
                // A non-matching referrer marks the user as not a buy user and saves a different
                // channel.
                UserManager.getInstance().setIsBuyUser(false);
                UserManager.getInstance().saveBuyUserChannel(StringLookup.lookup(-3174480001779281474L));
            }
            // z only chooses which key stores the raw referrer; the stored value can be null when
            // the extra was missing.
            if (z) {
                PrefsStore.getInstance().putString(StringLookup.lookup(-3174480031844052546L), stringExtra);
            } else {
                PrefsStore.getInstance().putString(StringLookup.lookup(-3174480130628300354L), stringExtra);
            }
            // Runs after the channel has been saved above, so the check sees this referrer's
            // classification.
            SubscribeUtil.checkBuyUserChannel();
            PrefsStore.getInstance().putBoolean(StringLookup.lookup(-3174480186462875202L), true);
            // Separate try so a failure in the upload or in handleReferrer still lets the timing
            // report below run.
            try {
                StatTools.uploadData8Hours(context);
                SubscribeUtil.handleReferrer(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag defaults to true and is cleared after reporting, so the event fires once
            // until something sets the flag again; the timestamp must also fall on today.
            if (PrefsStore.getInstance().getBoolean(StringLookup.lookup(-3174480280952155714L), true) && DateUtils.isToday(PrefsStore.getInstance().getLong(StringLookup.lookup(-3174480379736403522L), 0L))) {
                // Elapsed whole seconds since the stored timestamp; for example 7,500 ms gives 7.
                long currentTimeMillis = (int) ((System.currentTimeMillis() - PrefsStore.getInstance().getLong(StringLookup.lookup(-3174480525765291586L), 0L)) / 1000L);
                DebugLog.logError(StringLookup.lookup(-3174480671794179650L), StringLookup.lookup(-3174480693269016130L) + currentTimeMillis + StringLookup.lookup(-3174480761988492866L));
                // Buckets are under 4, 4–5, 6–7, 8–9 and 10 or more seconds; 7 lands in the third
                // branch.
                if (currentTimeMillis < 4L) {
                    EventReporter.reportEventWithPair(StringLookup.lookup(-3174480774873394754L), StringLookup.lookup(-3174480817823067714L), StringLookup.lookup(-3174480847887838786L));
                } else if (currentTimeMillis < 6L) {
                    EventReporter.reportEventWithPair(StringLookup.lookup(-3174480856477773378L), StringLookup.lookup(-3174480899427446338L), StringLookup.lookup(-3174480929492217410L));
                } else if (currentTimeMillis < 8L) {
                    EventReporter.reportEventWithPair(StringLookup.lookup(-3174480938082152002L), StringLookup.lookup(-3174480981031824962L), StringLookup.lookup(-3174481011096596034L));
                } else if (currentTimeMillis < 10L) {
                    EventReporter.reportEventWithPair(StringLookup.lookup(-3174481019686530626L), StringLookup.lookup(-3174481062636203586L), StringLookup.lookup(-3174481092700974658L));
                } else {
                    EventReporter.reportEventWithPair(StringLookup.lookup(-3174481101290909250L), StringLookup.lookup(-3174481144240582210L), StringLookup.lookup(-3174481174305353282L));
                }
                PrefsStore.getInstance().putBoolean(StringLookup.lookup(-3174481182895287874L), false);
            }
        } catch (Exception e2) {
            // Any exception from the steps above is printed, and control still reaches the price
            // update.
            e2.printStackTrace();
        }
        TranslateUpdate.applySubscribePrices();
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Broadcast entry point; always stores the referrer under the first key.
        processReferrer(context, intent, true);
    }
}
