package com.common.statistics.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.statistics.api.StatManager;

import java.util.concurrent.TimeUnit;

/**
 * Config values that TranslateUpdate fills from the server's answer, and the install age.
 */
public class AppConfig {
    public static String nt_addon;
    public static String rec_config;
    /**
     * Chance out of 10 of the first native ad style (0 or less: always, 10 or more: never).
     */
    public static int fl_type_rate;
    public static int tmp_time;
    public static int tmp_dt;

    /**
     * Whole days (24 hours each) since the app was first installed; 0 on the install day, and 0
     * when the install time can't be read.
     */
    public static long getElapsedDays() {
        try {
            Context context = StatManager.getInstance().getStatisticsApi().getApplication();
            long firstInstallTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            long elapsed = System.currentTimeMillis() - firstInstallTime;
            return elapsed <= 0 ? 0 : TimeUnit.MILLISECONDS.toDays(elapsed);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
