package com.zalrelin.star.inour.sky;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrelin.star.inour.sky.app.AppHost;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.guide.GuideActivity;
import com.zalrelin.star.inour.sky.app.activity.splash.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README, "Start"): Robolectric creates App from the manifest; this starts the
 * manifest's launcher activity and follows the screens it opens along the first-run path, printing
 * each screen and what it shows. Not a test (surefire runs it only when named with -Dtest).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("App: " + app.getClass().getName());
        // App.onCreate's setup is skipped (its process check compares hidden strings): set up the
        // hosts the splash's subscription check reads, and the backend replacement server
        AppHost.setUp();
        System.out.println("server: " + System.getProperty("sky.server"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(launch);
        // Robolectric's window never reports its views visible as a phone's does, and Lottie
        // plays (autoPlay) only once its drawable is visible
        ((SplashActivity) screen).lottieView.onVisibilityAggregated(true);
        Intent next = waitForNext(screen, 5);          // the splash routes when its animation ends

        screen = show(next);                           // GuideActivity, page 0: location
        screen.findViewById(R.id.c0).performClick();   // "next": the default city
        idle(1);
        System.out.println("  guide saved the city: " + new Stellarium(screen).getSpString("KEY_GUIDE_CITY", null));
        GuideActivity guide = (GuideActivity) screen;
        print("  page " + guide.viewPager.getCurrentItem() + " (sky culture)", guide.cultureItem);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        guide.cultureItem.findViewById(R.id.d0).performClick();
        System.out.println("  guide saved the culture: " + new Stellarium(screen).getSpString("KEY_SKY_CULTURE", null));
        next = waitForNext(screen, 1);

        screen = show(next);                           // StartActivity
        screen.findViewById(R.id.d0).performClick();   // Start
        next = waitForNext(screen, 1);

        screen = show(next);                           // AppActivity: the sky view's host
        System.out.println("  (the sky view is the Qt engine's: a stand-in here)");
        System.out.println("  bridge: version " + new Stellarium(screen).getVersionName()
                + ", hasSubscribe " + new Stellarium(screen).hasSubscribe());
    }

    private static Activity show(Intent intent) {
        Class<? extends Activity> screenClass;
        try {
            screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        idle(0);
        print("screen " + screenClass.getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    private static Intent waitForNext(Activity from, int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("  asks: " + next.getAction());   // the notification permission
            } else if (next != null) {
                System.out.println("  -> " + next.getComponent().getShortClassName());
                return next;
            }
            idle(100);
            try {
                Thread.sleep(20);                      // Lottie loads its file on a worker thread
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(from.getClass().getSimpleName() + " opened no screen");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void print(String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(title + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
