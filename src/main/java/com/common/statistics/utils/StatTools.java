/*
 * Runs the statistics uploads on an executor thread while holding one shared lock. The task calls
 * the three StatsReporter uploads in order and then sleeps three seconds, all inside the lock, so
 * any other code that synchronizes on getLock waits for the whole batch and the pause.
 */
package com.common.statistics.utils;

import android.content.Context;

import app.ads.core.ExecutorHolder;
import app.ads.core.StatsReporter;

/**
 * 统计模块提供的工具类
 */
public class StatTools {
    public static final Object lock = new Object();

    public static Object getLock() {
        return lock;
    }

    public static void uploadData8Hours(final Context context) {
        ExecutorHolder.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (getLock()) {
                    StatsReporter.reportDataStat(context);
                    StatsReporter.uploadDayLive(context);
                    StatsReporter.uploadEvents(context);
                    try {
                        // The pause keeps the lock held for three seconds after the uploads; an
                        // interrupt only prints and ends the task.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
