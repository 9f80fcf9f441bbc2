package app.sky.astro.calc;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class JulianCalcTest {

    private static Calendar at(String zone, int year, int month, int day, int hour, int minute) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(zone));
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar;
    }

    @Test
    public void julianDayOfKnownDatesInAnyZone() {
        assertEquals(2451545.0, JulianCalc.INSTANCE.julianDay(at("UTC", 2000, 1, 1, 12, 0)), 1e-9);
        // the same instant from a calendar in another zone
        assertEquals(2451545.0, JulianCalc.INSTANCE.julianDay(at("Asia/Kolkata", 2000, 1, 1, 17, 30)), 1e-9);
        // January counts as month 13 of the previous year: 1999-01-01 00:00 UT
        assertEquals(2451179.5, JulianCalc.INSTANCE.julianDay(at("UTC", 1999, 1, 1, 0, 0)), 1e-9);
    }

    @Test
    public void calendarSwitchOf1582() {
        // the first Gregorian day, and a Julian calendar date long before the switch
        assertEquals(2299160.5, JulianCalc.INSTANCE.julianDay(at("UTC", 1582, 10, 15, 0, 0)), 1e-9);
        // the last Julian day, just before the switch
        assertEquals(2299159.5, JulianCalc.INSTANCE.julianDay(at("UTC", 1582, 10, 4, 0, 0)), 1e-9);
        assertEquals(1842713.0, JulianCalc.INSTANCE.julianDay(at("UTC", 333, 1, 27, 12, 0)), 1e-9);
    }
}
