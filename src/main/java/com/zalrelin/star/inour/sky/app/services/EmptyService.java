/*
 * Service with no behaviour of its own that refuses binding by returning null and is started by
 * DownloadService.
 */
package com.zalrelin.star.inour.sky.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class EmptyService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
