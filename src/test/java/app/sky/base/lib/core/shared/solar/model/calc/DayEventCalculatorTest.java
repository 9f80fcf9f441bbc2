package app.sky.base.lib.core.shared.solar.model.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrelin.star.inour.sky.Stellarium;
import com.zalrelin.star.inour.sky.app.solarutil.astro.Body;
import com.zalrelin.star.inour.sky.app.solarutil.astro.BodyDayEvent;
import com.zalrelin.star.inour.sky.app.solarutil.location.LatitudeLongitude;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import solar.model.MoonData;

/**
 * Expected times: Astronomy Engine 2.1.19 (npm astronomy-engine, VSOP87 and a full lunar theory),
 * SearchRiseSet at the Royal Observatory, Greenwich (51.4769 N, 0.0005 W), which takes the Moon's
 * upper limb and the planets' centre with 34' of refraction, as the almanacs do.
 */
public class DayEventCalculatorTest {

    private static final LatitudeLongitude GREENWICH = new LatitudeLongitude(51.4769, -0.0005);

    private TimeZone zone;

    @Before
    public void london() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    /** The day as getSolarInfos makes it from the engine's "yyyy.MM.dd". */
    private static Calendar day(String text) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("yyyy.MM.dd").parse(text, new ParsePosition(0)));
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Events as "R" or "S" and the minute of the day, in time order. */
    private static void assertEvents(Body body, Calendar day, Object... expected) {
        List<BodyDayEvent> events = new ArrayList<>(DayEventCalculator.INSTANCE.calculate(body, GREENWICH, day, true).getEvents());
        assertEquals(body.getDisplayName(), expected.length / 2, events.size());
        for (int i = 0; i < events.size(); i++) {
            BodyDayEvent event = events.get(i);
            Calendar time = event.getCalendar();
            assertEquals(body.getDisplayName(), expected[2 * i].equals("R") ? BodyDayEvent.Direction.RISING : BodyDayEvent.Direction.DESCENDING, event.getDirection());
            double minute = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE) + time.get(Calendar.SECOND) / 60.0;
            assertEquals(body.getDisplayName(), (Integer) expected[2 * i + 1], minute, 2.0);
        }
    }

    private static int hm(int hour, int minute) {
        return hour * 60 + minute;
    }

    @Test
    public void moonAndPlanetsRiseAndSetAsTheAlmanacSays() {
        Calendar day = day("2026.03.15");
        assertTrue(DayEventCalculator.INSTANCE.calculate(Body.MOON, GREENWICH, day, true) instanceof MoonData);
        assertEvents(Body.MOON, day, "R", hm(5, 7), "S", hm(13, 40));
        Body[] planets = Body.Companion.getBodies();
        assertEquals(7, planets.length);
        assertEvents(planets[0], day, "R", hm(5, 36), "S", hm(16, 43));
        assertEvents(planets[1], day, "R", hm(6, 50), "S", hm(19, 33));
        assertEvents(planets[2], day, "R", hm(5, 58), "S", hm(16, 35));
        assertEvents(planets[3], day, "S", hm(3, 48), "R", hm(11, 20));
        assertEvents(planets[4], day, "R", hm(6, 44), "S", hm(18, 44));
        // Uranus sets twice in this day, just after its start and just before its end.
        assertEvents(planets[5], day, "S", hm(0, 4), "R", hm(8, 21), "S", hm(23, 60));
        assertEvents(planets[6], day, "R", hm(6, 36), "S", hm(18, 35));
    }

    @Test
    public void theBridgeGivesAMoonRowWithOnlyItsSetOnADayWithoutMoonrise() {
        // The Moon rises at Greenwich late on 8 January 2026 and next early on 10 January.
        String[] rows = new Stellarium(null).getSolarInfos(51.4769, -0.0005, "2026.01.09").split("\n");
        assertEquals(8, rows.length);
        String[] moon = rows[0].split("\t");
        assertEquals("Moon", moon[0]);
        assertEquals(2, moon.length);
        assertTrue(moon[1], moon[1].startsWith("01-09 10:3") || moon[1].startsWith("01-09 10:4"));
        assertEquals(Body.Companion.getBodies()[0].getDisplayName(), rows[1].split("\t")[0]);
    }
}
