package com.zalrelin.star.inour.sky.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zalrelin.star.inour.sky.app.activity.FeedBackActivity;
import com.zalrelin.star.inour.sky.app.activity.WelcomeActivity;
import com.zalrelin.star.inour.sky.app.utils.StarRoamReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void feedbackIsSentAsAMail() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.V0)).setText("the moon is upside down");
        screen.findViewById(R.id.R2).performClick();

        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Feedback : the moon is upside down"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRoamBroadcastOpensTheWelcomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        new StarRoamReceiver().onReceive(app, new Intent());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
