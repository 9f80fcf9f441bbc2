package app.astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalrelin.star.inour.sky.app.solarutil.astro.MoonPhase;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

import solar.model.MoonPhaseEvent;

public class MoonPhaseCalculatorTest {

    @Test
    public void newMoonOfJanuary2026() {
        // New moon 2026-01-18 19:52 UT (Astronomy Engine 2.1.19, SearchMoonPhase)
        Calendar day = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(2026, Calendar.JANUARY, 18);
        MoonPhaseEvent event = MoonPhaseCalculator.INSTANCE.getPhaseForDate(day);
        assertEquals(MoonPhase.NEW, event.getPhase());
        assertEquals(day.getTimeInMillis() + (19 * 60 + 52) * 60000L, event.getTime().getTimeInMillis(), 3 * 60000L);
        assertEquals(0, MoonPhaseCalculator.INSTANCE.getIlluminationPercent(MoonPhaseCalculator.INSTANCE.getLunarPhaseFraction(day)));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertNull(MoonPhaseCalculator.INSTANCE.getPhaseForDate(day));
    }
}
