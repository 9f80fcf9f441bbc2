package com.zalrelin.star.inour.sky;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalrelin.star.inour.sky.app.activity.news.MediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine's news call opens the news and events screen on its news tab. */
@RunWith(RobolectricTestRunner.class)
public class BridgeNewsTest {

    @Test
    public void gotoNewsDialogOpensTheNewsTab() {
        Activity host = Robolectric.setupActivity(Activity.class);
        new Stellarium(host).gotoNewsDialog();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("index", 0));
    }
}
