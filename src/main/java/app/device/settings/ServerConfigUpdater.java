package app.device.settings;

import android.content.Context;
import android.util.Base64;

import app.repository.impl.ServerRepositoryImpl;

import com.common.statistics.utils.SoundEffectCacheUtil;
import com.google.gson.Gson;
import com.zalrelin.star.inour.sky.app.utils.TranslateUpdate;

import java.util.concurrent.TimeUnit;

/**
 * Refreshes the server's config and app info (ad settings, ad checks, the list flag) at most every 8
 * hours. The config is cached (Base64) where TranslateUpdate.loadCachedConfig reads it and parsed as
 * a fresh payload; the app info is kept as json.
 */
public class ServerConfigUpdater {
    public static final String KEY_APP_INFO = "key_app_info";
    public static final String KEY_TIME_APP_INFO = "key_time_update_app_info";
    public static final ServerConfigUpdater instance = new ServerConfigUpdater();

    public static ServerConfigUpdater getInstance() {
        return instance;
    }

    public boolean isUpdateDue() {
        return System.currentTimeMillis() - PrefsStore.getInstance().getLong(KEY_TIME_APP_INFO, 0L) > TimeUnit.HOURS.toMillis(8);
    }

    public void checkAppInfo(Context context) {
        new ServerRepositoryImpl().getServers().subscribe(servers -> {
            String json = new Gson().toJson(servers);
            SoundEffectCacheUtil.setCache(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP), context);
            TranslateUpdate.getInstance(context).parseConfig(json, true);
        }, Throwable::printStackTrace);
        new ServerRepositoryImpl().getAppInfo().subscribe(appInfo -> {
            PrefsStore.getInstance().putString(KEY_APP_INFO, new Gson().toJson(appInfo));
            PrefsStore.getInstance().putLong(KEY_TIME_APP_INFO, System.currentTimeMillis());
        }, Throwable::printStackTrace);
    }
}
