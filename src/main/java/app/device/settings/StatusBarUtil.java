package app.device.settings;

import android.app.Activity;
import android.graphics.Color;

/**
 * Gives the screens the dark status bar of the sky view.
 */
public class StatusBarUtil {
    public static void applyStatusBarColor(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.BLACK);
    }
}
