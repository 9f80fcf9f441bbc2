package com.evtavia.fcm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dialog.DialogDispatcher;
import app.push.PushManager;

import java.util.concurrent.TimeUnit;

/**
 * Registered by PushManager for its two actions: runs the periodic dialog work when an hour has
 * passed since it last ran.
 */
public class PeriodicDialogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (System.currentTimeMillis() - PushManager.getInstance().lastUpdateTime >= TimeUnit.HOURS.toMillis(1)) {
            DialogDispatcher.onPeriodicWork(context.getApplicationContext(), null);
        }
    }
}
