package app.sky.base.lib.core.shared.solar.model.calc

import app.sky.astro.calc.EventContext
import com.zalrelin.star.inour.sky.app.solarutil.astro.Body
import com.zalrelin.star.inour.sky.app.solarutil.astro.BodyDayEvent
import com.zalrelin.star.inour.sky.app.solarutil.astro.smc.SunMoonCalculator
import com.zalrelin.star.inour.sky.app.solarutil.location.LatitudeLongitude
import solar.model.MoonData
import solar.model.SolarDayData
import java.util.Calendar
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.roundToLong

/**
 * Finds when a body rises and sets at a place during one local day.
 *
 * Positions: the Moon from SunMoonCalculator; the planets from the Keplerian elements and rates of
 * E. M. Standish, "Keplerian Elements for Approximate Positions of the Major Planets" (JPL, table
 * 1, 1800-2050), with precession to the equinox of date and light time.
 */
object DayEventCalculator {

    /** Altitudes are sampled at this step, in days, and each change of sign refined. */
    private const val STEP = 10.0 / 1440.0

    /**
     * Rise and set of the body during the local day of dateMidnight (its own time zone, from
     * midnight to the next midnight). A body that stays up or down all day gets no event.
     *
     * @param apparent true for the rise and set as seen: the Moon's upper limb and the planets'
     * centre on the horizon lifted by 34' of refraction; false for the body's centre, seen from the
     * place, on the geometric horizon.
     * @return a MoonData for the Moon, else a SolarDayData; its events hold the rises and sets in
     * time order, with calendars in the time zone of dateMidnight.
     */
    fun calculate(body: Body, location: LatitudeLongitude, dateMidnight: Calendar, apparent: Boolean): SolarDayData {
        val start = dateMidnight.clone() as Calendar
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        val end = start.clone() as Calendar
        end.add(Calendar.DAY_OF_MONTH, 1)

        val context = EventContext(start, location.latitude, location.longitude, BodyDayEvent.Event.RISESET)
        val jdStart = context.julianDay
        val jdEnd = jdStart + (end.timeInMillis - start.timeInMillis) / 86400000.0

        val result = if (body == Body.MOON) MoonData() else SolarDayData()
        var jd = jdStart
        var height = heightAt(body, context, jd, apparent)
        while (jd < jdEnd) {
            val next = minOf(jd + STEP, jdEnd)
            val nextHeight = heightAt(body, context, next, apparent)
            if ((height < 0) != (nextHeight < 0)) {
                // Bisection to well under a second
                var low = jd
                var high = next
                for (i in 0 until 20) {
                    val mid = (low + high) / 2
                    if ((heightAt(body, context, mid, apparent) < 0) == (height < 0)) low = mid else high = mid
                }
                if (high < jdEnd) {
                    val direction = if (height < 0) BodyDayEvent.Direction.RISING else BodyDayEvent.Direction.DESCENDING
                    result.addEvent(BodyDayEvent(BodyDayEvent.Event.RISESET, direction, toCalendar(high, start)))
                }
            }
            jd = next
            height = nextHeight
        }
        return result
    }

    /** The body's altitude above the horizon of its rise and set, in degrees, at a Julian day of UT. */
    private fun heightAt(body: Body, context: EventContext, jd: Double, apparent: Boolean): Double {
        val t = context.toCenturies(jd)
        val longitude: Double
        val latitude: Double
        val horizon: Double
        if (body == Body.MOON) {
            val moon = SunMoonCalculator.moon(t)
            longitude = moon.eclipticLongitude
            latitude = moon.eclipticLatitude
            // The horizontal parallax lowers the Moon as seen from the place.
            val parallax = SunMoonCalculator.deg(asin(6378.14 / moon.distance))
            horizon = if (apparent) parallax - moon.angularRadius - 34.0 / 60.0 else parallax
        } else {
            val position = planet(body, t)
            longitude = position[0]
            latitude = position[1]
            horizon = if (apparent) -34.0 / 60.0 else 0.0
        }
        val eq = SunMoonCalculator.toEquatorial(longitude, latitude, t)
        val ra = SunMoonCalculator.rad(eq[0])
        val dec = SunMoonCalculator.rad(eq[1])
        val lat = SunMoonCalculator.rad(context.latitude)
        val hourAngle = SunMoonCalculator.rad(SunMoonCalculator.siderealTime(jd) + context.longitude) - ra
        val altitude = SunMoonCalculator.deg(asin(sin(lat) * sin(dec) + cos(lat) * cos(dec) * cos(hourAngle)))
        return altitude - horizon
    }

    /** Geocentric {ecliptic longitude, latitude} of a planet, equinox of date. */
    private fun planet(body: Body, t: Double): DoubleArray {
        val earth = heliocentric(EARTH, t)
        var p = heliocentric(elements(body), t)
        var x = p[0] - earth[0]
        var y = p[1] - earth[1]
        var z = p[2] - earth[2]
        // Where the planet was when the light left it
        val lightTime = 0.0057755183 * sqrt(x * x + y * y + z * z) / 36525.0
        p = heliocentric(elements(body), t - lightTime)
        x = p[0] - earth[0]
        y = p[1] - earth[1]
        z = p[2] - earth[2]
        val longitude = SunMoonCalculator.deg(atan2(y, x)) + 1.396971 * t
        val latitude = SunMoonCalculator.deg(atan2(z, sqrt(x * x + y * y)))
        return doubleArrayOf(SunMoonCalculator.norm(longitude), latitude)
    }

    /** Heliocentric ecliptic x, y, z (au, J2000) from elements a, e, I, L, long. peri., long. node and their rates. */
    private fun heliocentric(el: DoubleArray, t: Double): DoubleArray {
        val a = el[0] + el[6] * t
        val e = el[1] + el[7] * t
        val i = SunMoonCalculator.rad(el[2] + el[8] * t)
        val l = el[3] + el[9] * t
        val peri = el[4] + el[10] * t
        val node = el[5] + el[11] * t
        val w = SunMoonCalculator.rad(peri - node)
        val n = SunMoonCalculator.rad(node)
        var m = SunMoonCalculator.rad(SunMoonCalculator.norm(l - peri))
        if (m > Math.PI) m -= 2 * Math.PI
        // Kepler's equation
        var ea = m + e * sin(m)
        for (k in 0 until 10) {
            ea -= (ea - e * sin(ea) - m) / (1 - e * cos(ea))
        }
        val xp = a * (cos(ea) - e)
        val yp = a * sqrt(1 - e * e) * sin(ea)
        return doubleArrayOf(
            (cos(w) * cos(n) - sin(w) * sin(n) * cos(i)) * xp + (-sin(w) * cos(n) - cos(w) * sin(n) * cos(i)) * yp,
            (cos(w) * sin(n) + sin(w) * cos(n) * cos(i)) * xp + (-sin(w) * sin(n) + cos(w) * cos(n) * cos(i)) * yp,
            sin(w) * sin(i) * xp + cos(w) * sin(i) * yp,
        )
    }

    private fun toCalendar(jd: Double, zone: Calendar): Calendar {
        val calendar = Calendar.getInstance(zone.timeZone)
        calendar.timeInMillis = ((jd - 2440587.5) * 86400000.0).roundToLong()
        return calendar
    }

    private fun elements(body: Body): DoubleArray = when (body) {
        Body.MERCURY -> MERCURY
        Body.VENUS -> VENUS
        Body.MARS -> MARS
        Body.JUPITER -> JUPITER
        Body.SATURN -> SATURN
        Body.URANUS -> URANUS
        Body.NEPTUNE -> NEPTUNE
        Body.MOON -> throw IllegalArgumentException("the Moon has no heliocentric elements")
    }

    private val MERCURY = doubleArrayOf(0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
        0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081)
    private val VENUS = doubleArrayOf(0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
        0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418)
    /** The Earth-Moon barycentre */
    private val EARTH = doubleArrayOf(1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0.0,
        0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0.0)
    private val MARS = doubleArrayOf(1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
        0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343)
    private val JUPITER = doubleArrayOf(5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909,
        -0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106)
    private val SATURN = doubleArrayOf(9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448,
        -0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794)
    private val URANUS = doubleArrayOf(19.18916464, 0.04725744, 0.77263783, 313.23810451, 170.95427630, 74.01692503,
        -0.00196176, -0.00004397, -0.00242939, 428.48202785, 0.40805281, 0.04240589)
    private val NEPTUNE = doubleArrayOf(30.06992276, 0.00859048, 1.77004347, -55.12002969, 44.96476227, 131.78422574,
        0.00026291, 0.00005105, 0.00035372, 218.45945325, -0.32241464, -0.00508664)
}
