package com.common.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.ads.core.StatPreferences;
import app.ads.probe.AdSdkDetector;
import app.strings.LabelResolver;

import com.common.statistics.api.StatManager;
import com.common.statistics.api.StatisticsApi;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.AppUtil;
import com.common.statistics.utils.UserManager;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    Application app;

    @Before
    public void startAsAppDoes() {
        app = RuntimeEnvironment.getApplication();
        StatisticsApi api = (StatisticsApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{StatisticsApi.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getApplication": return app;
                        case "getAdapterApi": return new AdSdkDetector();
                        default: return method.getReturnType() == boolean.class ? false
                                : method.getReturnType() == int.class ? 0 : null;
                    }
                });
        StatManager.instance = null;
        StatPreferences.instance = null;
        UserManager.instance = null;
        StatManager.getInstance().init(api);
    }

    @Test
    public void anUnexpiredSubscriptionDecidesBeforeTheOtherFlags() {
        UserManager users = UserManager.getInstance();
        assertFalse(users.isProUser());

        StatPreferences.getInstance().putBoolean(LabelResolver.resolveLabel(-10927674597397L), true);
        assertTrue(users.isProUser());

        StatPreferences.getInstance().putLong(LabelResolver.resolveLabel(-10317789241365L),
                System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        StatPreferences.editor.putInt(LabelResolver.resolveLabel(-10403688587285L), 1)
                .putInt(LabelResolver.resolveLabel(-9999961661461L), 1).commit();
        assertFalse(users.isProUser());

        StatPreferences.getInstance().putBoolean(LabelResolver.resolveLabel(-10081566040085L), true);
        StatPreferences.getInstance().putBoolean(LabelResolver.resolveLabel(-10103040876565L), true);
        assertTrue(users.isProUser());
    }

    @Test
    public void installAgeCountsWholeDaysInBothForms() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(3 * 24 + 5);
        assertEquals(3, AppConfig.getElapsedDays());
        assertEquals(3, AppUtil.getInstallDay());
    }
}
