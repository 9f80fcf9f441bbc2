/*
 * Acts as an invisible trampoline launched with a "key_page" extra. It finishes at once without
 * animation, drops launches that come within six seconds of the last accepted one, then branches
 * on that value. Value 512 logs a click, cancels the notification after a second, builds
 * DialogBeans JSON from the notification title, body and image and the "popupUrl" extra, and opens
 * DialogMessageActivity with it. Value 768 logs a server action, cancels the same way and forwards
 * the extras unchanged. Any other value does nothing.
 */
package com.evtavia.fcm.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import app.push.PushManager;

import com.google.gson.Gson;
import com.evtavia.fcm.beans.DialogBeans;
import com.evtavia.fcm.services.BWorker;

import java.util.concurrent.TimeUnit;

public class NActivity extends Activity {
    public int popupNumber;
    /**
     * Static, so all instances in the process share the six-second window, and it starts over when
     * the process restarts.
     */
    public static long lastCreatedTime = 0L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        this.popupNumber = intent.getIntExtra("key_page", 0);
        // Finishing first keeps this activity from ever showing; the rest of onCreate still runs
        // to its end.
        finish();
        this.overridePendingTransition(0, 0);
        // Ignore repeated launches within six seconds.
        if (SystemClock.elapsedRealtime() - lastCreatedTime < TimeUnit.SECONDS.toMillis(6L)) return;
        // Only accepted launches update the timestamp, so the window counts from the last accepted
        // launch: launches at 0 s, 4 s and 7 s drop the 4 s one and accept 7 s, since 7 - 0 is at
        // least 6.
        lastCreatedTime = SystemClock.elapsedRealtime();
        try {
            getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (popupNumber == 512) {
                if (PushManager.getInstance().getHost()!=null){
                    PushManager.getInstance().getHost().saveLog(
                            "fcm_dialog",
                            PushManager.getInstance().getHost().getLabel(),
                            "click");

                }
                new Handler(Looper.getMainLooper()).postDelayed(this::cancelNotification, 1000);
                Gson gson = new Gson();
                // A copy, so the entry added below does not change the launching intent's own
                // extras.
                Bundle extras = new Bundle(intent.getExtras());
                // resolveKey lets these lookups find each key in either the given or the
                // normalized form.
                String title = extras.getString(BWorker.resolveKey(extras, "gcm.n.title"));
                String body = extras.getString(BWorker.resolveKey(extras, "gcm.n.body"));
                String imageUrl = extras.getString(BWorker.resolveKey(extras, "gcm.n.image"));
                String popupUrl = extras.getString("popupUrl");
                // The JSON is stored with putSerializable; a String is Serializable, so
                // DialogMessageActivity's getStringExtra still reads it.
                extras.putSerializable(
                        DialogMessageActivity.OPENFCM_NEWSDATA,
                        gson.toJson(new DialogBeans("fcm", 0, 0, 0, 0, 0, 0, 1, title, body, imageUrl, popupUrl, "OK", false)));
                Intent go = new Intent(this, DialogMessageActivity.class);
                go.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                go.putExtras(extras);
                startActivity(go);

            } else if (popupNumber == 768) {
                if (PushManager.getInstance().getHost()!=null){
                    PushManager.getInstance().getHost().saveLog("server_action",
                            "notification",
                            "click");

                }
                new Handler(Looper.getMainLooper()).postDelayed(this::cancelNotificationDelayed, 1000);
                Bundle extras = new Bundle(intent.getExtras());
                // Here the extras must already hold the dialog JSON under OPENFCM_NEWSDATA, or
                // DialogMessageActivity finishes at once.
                Intent go = new Intent(this, DialogMessageActivity.class);
                go.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                go.putExtras(extras);
                startActivity(go);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Cancels the notification posted with tag "message" and this id; it runs one second after
     * launch through the main-looper handler.
     */
    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel("message", 131072);
    }
    private void cancelNotificationDelayed() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel("message", 131072);
    }

}
