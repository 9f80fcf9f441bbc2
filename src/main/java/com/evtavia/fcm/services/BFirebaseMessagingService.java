/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is passed to
 * sendToken. For each incoming message that has a non-empty data map, the intent extras are copied
 * without the "url" entry, converted to WorkManager Data and handed to BWorker as a one-time work
 * request. Messages with an empty data map enqueue nothing.
 */
package com.evtavia.fcm.services;

import android.os.Bundle;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.data.BundleDataConverter;

import com.google.firebase.messaging.BaseFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class BFirebaseMessagingService extends BaseFirebaseMessagingService {

    public static final String CLASS_NAME = BFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(String p) {
        Log.e(CLASS_NAME,"Refreshed token");
        sendToken(p);
    }

    /**
     * Returns a copy and leaves the caller's bundle unchanged. The loop walks the original's keys,
     * so removing entries from the copy does not disturb the iteration.
     */
    public  Bundle copyWithoutUrl(Bundle original) {
        Bundle newBundle = new Bundle(original);

        for (String key : original.keySet()) {
            if ("url".equals(key)) {
                newBundle.remove(key);
            }
        }

        return newBundle;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Bundle extras = remoteMessage.toIntent().getExtras();
                if (remoteMessage.getData().size() > 0) {
                    Data inputData = BundleDataConverter.toData(copyWithoutUrl(extras));
                    OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(BWorker.class)
                            .setInputData(inputData)
                            .build();
                    WorkManager.getInstance(this).beginWith(workRequest).enqueue();

        }
    }

    public final void sendToken(String token) {
    }


}
