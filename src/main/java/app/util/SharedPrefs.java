/*
 * Lazily created singleton over a private SharedPreferences file, offering typed get and put for
 * long, int and String values. The file and its editor live in static fields that the constructor
 * sets, so every instance shares them. Any constructor call replaces them.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.browser.host.BrowserManager;

import app.strings.LongFormatter;

/**
 * 类描述:用于保存应用里面的数据
 */
public class SharedPrefs {

    public static volatile SharedPrefs instance = null;
    /**
     * Static even though the constructor sets it. Constructing a second instance reopens the file
     * and replaces the shared editor.
     */
    public static SharedPreferences prefs = null;
    public static SharedPreferences.Editor editor = null;

    static {
        LongFormatter.toText(7137354027016422448L);
        LongFormatter.toText(7137353966886880304L);
        LongFormatter.toText(7137353880987534384L);
        LongFormatter.toText(7137353803678123056L);
        LongFormatter.toText(7137353692008973360L);
        LongFormatter.toText(7137353558864987184L);
    }

    public SharedPrefs(Context context) {
        super();
        String PREFS_FILENAME = LongFormatter.toText(7137354091440931888L);
        prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked locking. The context comes from BrowserManager, which must be set up before
     * the first call.
     */
    public static SharedPrefs getInstance() {
        if (instance == null) {
            synchronized(SharedPrefs.class) {
                if (instance == null) {
                    instance = new SharedPrefs(
                        BrowserManager.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        // Before construction, reads return 0 (or a fixed formatted string from getString) rather
        // than defaultValue. After construction, a missing key returns defaultValue.
        if (prefs == null) {
            return 0;
        }
        return prefs.getLong(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        if (prefs == null) {
            return LongFormatter.toText(7137354031311389744L);
        }
        return prefs.getString(key, defaultValue);
    }

    public boolean putLong(String key, long value) {
        // All writes reuse the one editor and commit synchronously. They return false when the
        // editor was never created or when the write fails.
        return editor != null && editor.putLong(key, value).commit();
    }

    public boolean putInt(String key, int value) {
        return editor != null && editor.putInt(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return editor != null && editor.putString(key, value).commit();
    }
}
