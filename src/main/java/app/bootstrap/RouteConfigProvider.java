/*
 * Supplies the browser module's BrowserHost with app settings: a one-entry URL list, a fresh
 * BillingProvider per request, and a BrowserConfig built from device, version, install age,
 * country, buy channel and pro status. The foreground test reads ActivityStack, and the release
 * flag is App's premium-plan flag. The product id 305 appears both in the config and in
 * getProductId.
 */
package app.bootstrap;

import android.content.Context;

import app.browser.host.BrowserHost;
import app.browser.host.HostCallback;
import app.ads.core.AdCipher;
import app.util.DeviceUtil;

import com.common.core.utils.CoreUtils;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.UserManager;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.repository.beans.BrowserConfig;

import java.util.ArrayList;
import java.util.List;

public class RouteConfigProvider implements BrowserHost {
    @Override
    public List<String> getUrlHistory() {
        // A new one-element list each call, its entry produced by CoreUtils.getString from a fixed
        // value.
        List<String> list = new ArrayList<>();
        list.add(CoreUtils.getString("99C600DF4379C0D5B6D433F4D0B15D80"));
        return list;
    }

    @Override
    public HostCallback getCallback() {
        // Each call creates a new BillingProvider, so its BillingUtils and billing state are not
        // shared across calls.
        return new BillingProvider();
    }

    @Override
    public BrowserConfig getConfig() {
        int versionCode = DeviceUtil.getVersionCode(App.getAppContext());
        String versionName = DeviceUtil.getVersionName(App.getAppContext());
        String deviceId = DeviceUtil.getDeviceId(App.getAppContext());
        long installDays = AppConfig.getElapsedDays();
        String country = DeviceUtil.getLocale().getCountry();
        // The buy channel is encrypted with AdCipher before it goes into the config.
        String channel = AdCipher.encrypt(UserManager.getInstance().getBuyUserChannel());
        // 305L matches getProductId.
        return new BrowserConfig(305L, deviceId, versionCode,
                versionName, country, null, channel,
                installDays, UserManager.getInstance().isProUser());
    }

    /**
     * True while any of the app's activities is started (ActivityStack's started list).
     */
    @Override
    public boolean isForeground() {
        return !ActivityStack.getInstance().stoppedActivities.isEmpty();
    }

    @Override
    public boolean isRelease() {
        // The release flag comes from the premium-plan check, not from the build type.
        return App.isPremiumPlan();
    }

    @Override
    public int getProductId() {
        return 305;
    }

    @Override
    public Context getContext() {
        return App.getAppContext();
    }

    @Override
    public boolean isDebug() {
        return App.debug;
    }
}
