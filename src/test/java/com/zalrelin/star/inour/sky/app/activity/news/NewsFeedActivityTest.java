package com.zalrelin.star.inour.sky.app.activity.news;

import static org.junit.Assert.assertEquals;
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
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        // App.onCreate sets up the stats layer that the page asks whether the user is paid
        StatManager.getInstance().statisticsApi = (StatisticsApi) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{StatisticsApi.class}, (proxy, method, args) -> method.getName().equals("getApplication")
                ? RuntimeEnvironment.getApplication() : method.getReturnType() == boolean.class ? false : null);
        NewsFeedActivity page = Robolectric.setupActivity(NewsFeedActivity.class);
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
}
