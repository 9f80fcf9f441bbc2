/*
 * Worker that posts DialogDispatcher.onPeriodicWork, with the application context and this work's
 * input data, to the main thread and then reports success at once. The dispatcher call therefore
 * runs after doWork returns, and its outcome never affects the work result.
 */
package com.evtavia.fcm.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.dialog.DialogDispatcher;

public class PeriodicWork extends Worker {

    public Handler handler = new Handler(Looper.getMainLooper());

    public PeriodicWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        handler.post(this::runPeriodicTask);
        return Result.success();
    }

    private void runPeriodicTask() {
        try {
            Data inputData = getInputData();
            DialogDispatcher.onPeriodicWork(getApplicationContext(),inputData);
        } catch (Exception e) {
            // Exceptions are only logged, because the task runs on the main looper outside
            // WorkManager's handling.
            e.printStackTrace();
        }
    }
}
