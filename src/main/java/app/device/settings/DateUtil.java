package app.device.settings;

import java.util.Calendar;
import java.util.Date;

/**
 * Distances between a time and a date, in whole hours or days, whichever side the date lies on.
 *
 * Day values: each is the local midnight that starts a day, so two calls on the same day give the
 * same value and "once a day" checks compare them with ==.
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

    public static long getStartOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getStartOfDay() {
        return getStartOfDay(System.currentTimeMillis());
    }

    public static long getToday() {
        return getStartOfDay();
    }

    /**
     * Today's value as RateV2Dialog stores and compares it: the start of the current day.
     */
    public static long currentTimeMillis() {
        return getStartOfDay();
    }
}
