package app.device.settings;

import java.util.Date;

/**
 * Distances between a time and a date, in whole hours or days, whichever side the date lies on.
 */
public class DateUtil {

    private static final long HOUR = 60L * 60L * 1000L;
    private static final long DAY = 24L * HOUR;

    public static int getHoursBetween(long timeMillis, Date date) {
        return (int) (Math.abs(date.getTime() - timeMillis) / HOUR);
    }

    public static int getDaysBetween(long timeMillis, Date date) {
        return (int) (Math.abs(date.getTime() - timeMillis) / DAY);
    }
}
