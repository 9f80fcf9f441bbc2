package app.browser.core.util;

/**
 * Day values for the browser module's once-a-day checks: the same values as
 * app.device.settings.DateUtil.
 */
public class DateUtil {

    public static long getToday() {
        return app.device.settings.DateUtil.getToday();
    }
}
