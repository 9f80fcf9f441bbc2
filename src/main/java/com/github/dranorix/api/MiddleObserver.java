/*
 * Reacts to one broadcast action by updating a stored foreground flag, clearing festival counts
 * when the stored day is not today, and then posting a festival notification if every guard
 * passes. All state lives in the PrefsStore and BrowserManager singletons, and values from
 * DateUtil.getToday() serve as day markers for both the reset and the notice. onReceive runs
 * resetFestivalRecord before showFestivalNotice on each matching broadcast, so the counts are
 * cleared before any notice for the same day.
 */
package com.github.dranorix.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.browser.host.BrowserManager;
import app.browser.core.util.DateUtil;
import app.util.FestivalHelper;
import app.util.LogUtil;
import app.util.NotificationHelper;
import app.device.settings.PrefsStore;

import app.strings.LongFormatter;

import com.github.dranorix.beans.ResponseFestival;

import java.util.HashMap;

/**
 * Observe the change of system.
 */
public class MiddleObserver extends BroadcastReceiver {

    /**
     * Posts the notice only when the host is in the background, the stored day differs from today,
     * a current festival exists, its notice switch is nonzero and the user is a target; each
     * failed check logs and returns. The day value is written only after the notification is
     * shown, so an early return leaves the check open for the next broadcast.
     */
    public final void showFestivalNotice(){
        if(BrowserManager.getInstance().getHost().isForeground()){
            LogUtil.logError(LongFormatter.toText(7137346772816659504L));
            return;
        }
        long today = PrefsStore.getInstance().getLong(LongFormatter.toText(7137346712687117360L),0L);
        if(today==DateUtil.getToday()){
            LogUtil.logError(LongFormatter.toText(7137346579543131184L));
            return;
        }
        ResponseFestival festival = FestivalHelper.getCurrentFestival();
        if(festival==null){
            LogUtil.logError(LongFormatter.toText(7137346502233719856L));
            return;
        }
        int switcher = festival.getFestivalNoticeSwitch();
        if(switcher==0){
            LogUtil.logError(LongFormatter.toText(7137346463579014192L));
            return;
        }
        if(!FestivalHelper.isTargetUser(festival)){
            LogUtil.logError(LongFormatter.toText(7137346429219275824L));
            return;
        }
        BrowserManager.getInstance().getCallback().saveLog(
                LongFormatter.toText(7137346381974635568L),
                LongFormatter.toText(7137346317550126128L),
                LongFormatter.toText(7137346278895420464L)+festival.getFestivalName(),
                LongFormatter.toText(7137346244535682096L),
                LongFormatter.toText(7137346192996074544L));
        NotificationHelper notificationHelper = new NotificationHelper(BrowserManager.getInstance().getContext());
        notificationHelper.showNotification(festival);
        PrefsStore.getInstance().putLong(LongFormatter.toText(7137346158636336176L),DateUtil.getToday());
    }

    /**
     * When the stored day differs from today, replaces the saved counts with an empty map, then
     * records today so later calls on the same day return at once.
     */
    public final void resetFestivalRecord(){
        long record = PrefsStore.getInstance().getLong(LongFormatter.toText(7137347047694566448L),0L);
        if(DateUtil.getToday()==record){
            return;
        }
        HashMap<Integer,Integer> ranks = new HashMap<>();
        FestivalHelper.saveCounts(ranks);
        PrefsStore.getInstance().putLong(LongFormatter.toText(7137346910255612976L),DateUtil.getToday());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) return;
        String action = intent.getAction();
        // The foreground flag is a stored int: it becomes 1 when this broadcast finds the host in
        // the foreground, and on a later background broadcast a 1 is promoted to 2, while 0 or 2
        // stay as they are.
        if (action.equals(LongFormatter.toText(7137347674759791664L))) {
            if(BrowserManager.getInstance().getHost().isForeground()){
                PrefsStore.getInstance().putInt(LongFormatter.toText(7137347395586917424L),1);
                LogUtil.logError(LongFormatter.toText(7137347309687571504L));
            }else {
                int foreground = PrefsStore.getInstance().getInt(LongFormatter.toText(7137347262442931248L),0);
                if(foreground==1){
                    PrefsStore.getInstance().putInt(LongFormatter.toText(7137347176543585328L),2);
                }
                LogUtil.logError(LongFormatter.toText(7137347090644239408L)+foreground);
            }
            resetFestivalRecord();
            showFestivalNotice();
        }
    }
}
