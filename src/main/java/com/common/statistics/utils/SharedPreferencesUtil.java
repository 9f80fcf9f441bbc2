package com.common.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.statistics.api.StatManager;

/**
 * One named preferences file of the application that StatManager holds. Each save commits at
 * once and returns whether it was written.
 */
public class SharedPreferencesUtil {
    public SharedPreferences sharedPreferences;

    public static SharedPreferencesUtil get(String name) {
        return new SharedPreferencesUtil(name);
    }

    public SharedPreferencesUtil(String name) {
        sharedPreferences = StatManager.getInstance().getStatisticsApi().getApplication()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public boolean saveBoolean(String key, boolean value) {
        return sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean saveInt(String key, int value) {
        return sharedPreferences.edit().putInt(key, value).commit();
    }

    public boolean saveLong(String key, long value) {
        return sharedPreferences.edit().putLong(key, value).commit();
    }
}
