// Stand-in for the base of the app's Firebase messaging service (com.google.firebase.messaging, not served here):
// a Service; a message is delivered by starting it with the message's data as the intent's extras.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseFirebaseMessagingService extends Service {
    /** Extra naming where a launch came from (set by the notification that a message opens). */
    public static final String KEY_IS_FROM = "is_from";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
