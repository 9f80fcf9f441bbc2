/*
 * Started service that, on each start command, calls DialogDispatcher.onPeriodicWork with this
 * service as context and no input data, then returns the base class's start mode; it does not
 * support binding.
 */
package com.evtavia.fcm.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.dialog.DialogDispatcher;

public class PeriodicServices extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null tells the system that clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DialogDispatcher.onPeriodicWork(PeriodicServices.this,null);
        return super.onStartCommand(intent, flags, startId);
    }
}
