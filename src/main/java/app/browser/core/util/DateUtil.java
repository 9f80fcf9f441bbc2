package app.browser.core.util;

import app.device.settings.DateUtils2;

/**
 * Day values for the browser module's once-a-day checks: the same values as DateUtils2.
 */
public class DateUtil {

    public static long getToday() {
        return DateUtils2.getToday();
    }
}
