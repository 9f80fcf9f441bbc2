package app.device.settings;

import android.content.Context;

import app.repository.impl.ServerRepositoryImpl;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

/**
 * Refreshes the server's app info (ad settings, ad checks, the list flag) at most every 8 hours and
 * keeps the last answer as json.
 */
public class SoundCacheUpdater {
    public static final String KEY_APP_INFO = "key_app_info";
    public static final String KEY_TIME_APP_INFO = "key_time_update_app_info";
    public static final SoundCacheUpdater instance = new SoundCacheUpdater();

    public static SoundCacheUpdater getInstance() {
        return instance;
    }

    public boolean isUpdateDue() {
        return System.currentTimeMillis() - PrefsStore.getInstance().getLong(KEY_TIME_APP_INFO, 0L) > TimeUnit.HOURS.toMillis(8);
    }

    public void checkAppInfo(Context context) {
        new ServerRepositoryImpl().getAppInfo().subscribe(appInfo -> {
            PrefsStore.getInstance().putString(KEY_APP_INFO, new Gson().toJson(appInfo));
            PrefsStore.getInstance().putLong(KEY_TIME_APP_INFO, System.currentTimeMillis());
        }, Throwable::printStackTrace);
    }
}
