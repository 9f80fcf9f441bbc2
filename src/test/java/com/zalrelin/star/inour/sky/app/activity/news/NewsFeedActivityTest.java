package com.zalrelin.star.inour.sky.app.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.SdkContext;
import app.device.settings.PrefsStore;

import com.common.statistics.api.StatManager;
import com.common.statistics.api.StatisticsApi;
import com.zalrelin.star.inour.sky.app.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedActivityTest {

    @Test
    public void theSwitchesAndFrequencyTouchedAreThereOnTheNextVisit() {
        NewsFeedActivity page = open();
        // push starts off for an unpaid user; the user turns it on
        page.pushSwitch.setPressed(true);
        page.pushSwitch.setChecked(true);
        page.findViewById(R.id.Y).performClick();

        NewsFeedActivity again = Robolectric.setupActivity(NewsFeedActivity.class);
        assertTrue(again.pushSwitch.isChecked());
        assertEquals(12, again.frequency);
        // a switch changed by code, not by the user's hand, is not saved
        again.quietSwitch.setChecked(false);
        assertTrue(Robolectric.setupActivity(NewsFeedActivity.class).quietSwitch.isChecked());
    }

    @Test
    public void quietTimesShowOnlyWhilePushAndQuietTimeAreOn() {
        NewsFeedActivity page = open();
        page.quietSwitch.setPressed(true);
        page.quietSwitch.setChecked(false);
        page.pushSwitch.setChecked(true);
        assertTrue(page.quietSwitch.isShown());
        assertFalse(page.findViewById(R.id.d2).isShown());
        page.quietSwitch.setChecked(true);
        assertTrue(page.findViewById(R.id.d2).isShown());
        page.pushSwitch.setChecked(false);
        assertTrue(page.pushSwitch.isShown());
        assertFalse(page.quietSwitch.isShown());
    }

    private NewsFeedActivity open() {
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        // App.onCreate sets up the stats layer that the page asks whether the user is paid
        StatManager.getInstance().statisticsApi = (StatisticsApi) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{StatisticsApi.class}, (proxy, method, args) -> method.getName().equals("getApplication")
                ? RuntimeEnvironment.getApplication() : method.getReturnType() == boolean.class ? false : null);
        return Robolectric.setupActivity(NewsFeedActivity.class);
    }
}
