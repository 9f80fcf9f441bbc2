package com.zalrelin.star.inour.sky.app.utils;

import app.device.settings.PrefsStore;

/**
 * The app's preferences under the names the feed and alarm code use: the same store as
 * PrefsStore, so a value saved here is read there and the other way round.
 */
public class AppPreferences {
    public static AppPreferences instance = new AppPreferences();

    public static AppPreferences getInstance() {
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        return PrefsStore.getInstance().getLong(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return PrefsStore.getInstance().getInt(key, defaultValue);
    }

    public boolean saveLong(String key, long value) {
        return PrefsStore.getInstance().putLong(key, value);
    }
}
