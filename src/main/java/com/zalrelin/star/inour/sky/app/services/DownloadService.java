/*
 * Service that, one second after each start command, starts EmptyService from the main thread
 * through a Handler bound to the main looper.
 */
package com.zalrelin.star.inour.sky.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

public class DownloadService extends Service {
    public Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command schedules its own delayed call, so three quick starts start
        // EmptyService three times.
        handler.postDelayed(() -> {
            startEmptyService();
        }, 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    private void startEmptyService() {
        startService(new Intent(this, EmptyService.class));
    }
}
