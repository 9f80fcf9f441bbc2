/*
 * Stores a subscription status as a long under "sub_status" in the "profile_setting" preferences
 * file, and reports whether the user counts as subscribed. The singleton opens the file on
 * construction. ensurePrefs reopens it from the host context before each read or write if the
 * field is null.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.browser.host.BrowserManager;

/**
 * 订阅状态
 */

public class SubscriptionStore {

    // region singleton
    public static SubscriptionStore instance;
    public SharedPreferences prefs;
    public static final Object lock = new Object();

    public SubscriptionStore() {
        initPrefs(BrowserManager.getInstance().getContext());
    }

    public void initPrefs(Context context) {
        String PREF_NAME = "profile_setting";
        // MODE_PRIVATE is 0, so the OR leaves just MODE_MULTI_PROCESS.
        int mode = Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;
        prefs = context.getSharedPreferences(PREF_NAME, mode);
    }

    public static SubscriptionStore getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SubscriptionStore();
                }
            }
        }
        return instance;
    }
    // endregion

    public static boolean isSubscribed() {
        // Only status 3 counts as subscribed. An unset key (0) and every other value do not. The
        // boxed Long from getSubStatus unboxes here.
        long status = getInstance().getSubStatus();
        if (status == 3L) {
            return true;
        }
        return false;
    }

    public final void ensurePrefs () {
        if (prefs == null) {
            initPrefs(BrowserManager.getInstance().getContext());
        }
    }

    public Long getSubStatus() {
        ensurePrefs();
        String Key = "sub_status";
        // A missing key yields 0.
        Long mSubscribedStatus = prefs.getLong(Key,0);
        return mSubscribedStatus;
    }

    public void setSubStatus(long status) {
        ensurePrefs();
        String Key = "sub_status";
        // apply writes asynchronously, then commit writes the same value synchronously, so the
        // value is on disk when the method returns.
        prefs.edit().putLong(Key, status).apply(); // disk 读写
        prefs.edit().putLong(Key, status).commit();
    }
}
