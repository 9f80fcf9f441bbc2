/*
 * On any broadcast, without checking the intent's action, this receiver starts WelcomeActivity as
 * a new task with no transition animation, and any exception from the launch is printed and
 * swallowed.
 */
package com.zalrelin.star.inour.sky.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrelin.star.inour.sky.app.activity.WelcomeActivity;

public class StarRoamReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent launchIntent = new Intent(context, WelcomeActivity.class);
            // setFlags replaces all flags, so it has to come before addFlags, which ORs in
            // NEW_TASK; a receiver context is not an Activity and needs that flag to start one.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
