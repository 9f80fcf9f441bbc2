package com.common.statistics.utils;

/**
 * Install age as the statistics and dialog code read it.
 */
public class AppUtil {
    /**
     * Days since install: the same count as AppConfig.getElapsedDays.
     */
    public static int getInstallDay() {
        return (int) AppConfig.getElapsedDays();
    }
}
