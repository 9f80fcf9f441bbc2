package com.common.statistics.utils;

import android.util.Log;

import com.common.statistics.api.StatManager;

/**
 * Debug log of the statistics module: written only when the host's StatisticsApi says debug.
 */
public class L {
    public static final String TAG = "statistics";

    public static void log(String msg) {
        StatManager manager = StatManager.getInstance();
        if (manager.getStatisticsApi() != null && manager.getStatisticsApi().isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
