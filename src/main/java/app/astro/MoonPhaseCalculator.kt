package app.astro

import com.zalrelin.star.inour.sky.app.solarutil.astro.MoonPhase
import com.zalrelin.star.inour.sky.app.solarutil.astro.smc.SunMoonCalculator
import com.zalrelin.star.inour.sky.app.solarutil.location.LatitudeLongitude
import solar.model.MoonPhaseEvent
import model.OrientationAngles
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Utility for calculating lunar phase events (New, Quarter, Full) for a year,
 * the phase fraction and illumination of a given day, and the moon's orientation
 * for a given location and time.
 *
 * The orientation is obtained from the SunMoonCalculator class.
 */
object MoonPhaseCalculator {

    // Cached results of moon phase calculations for the current year/timezone
    private var cachedYear: Int = 0
    /**
     * One cache shared by getPhaseForDate and getPhasesForYear. It is keyed on year and time zone
     * id, and a different year or zone replaces it.
     */
    private var cachedTimeZone: TimeZone? = null
    private var cachedPhases: List<MoonPhaseEvent>? = null

    /**
     * Returns the lunar phase (NEW, FIRST_QUARTER, etc.) for the given date.
     *
     * @param dateMidnight Calendar set to midnight of the desired date
     * @return MoonPhaseEvent for that date, or null if none
     */
    @Synchronized
    fun getPhaseForDate(dateMidnight: Calendar): MoonPhaseEvent? {
        val currentTz = cachedTimeZone
        var phases = cachedPhases
        // Check if cache is valid
        if (
            cachedYear != dateMidnight.get(Calendar.YEAR) ||
            currentTz == null || currentTz.id != dateMidnight.timeZone.id ||
            phases == null
        ) {
            // getPhasesForYear already stores the result in the cache; the next three lines assign
            // the same values again.
            phases = getPhasesForYear(dateMidnight.get(Calendar.YEAR), dateMidnight.timeZone)
            cachedYear = dateMidnight.get(Calendar.YEAR)
            cachedTimeZone = dateMidnight.timeZone
            cachedPhases = phases
        }

        return findPhaseOnDate(dateMidnight, phases)
    }

    /**
     * Given a list of phases, finds a phase occurring on the same date as `dateMidnight`.
     */
    fun findPhaseOnDate(dateMidnight: Calendar, events: List<MoonPhaseEvent>): MoonPhaseEvent? {
        // Events are compared by calendar fields in their own zone. The first event on that day
        // wins, in list order.
        for (event in events) {
            val phaseCal = event.calendar()
            if (
                phaseCal[Calendar.YEAR] == dateMidnight[Calendar.YEAR] &&
                phaseCal[Calendar.MONTH] == dateMidnight[Calendar.MONTH] &&
                phaseCal[Calendar.DAY_OF_MONTH] == dateMidnight[Calendar.DAY_OF_MONTH]
            ) {
                return event
            }
        }
        return null
    }

    /**
     * Returns the percentage of moon illumination based on the lunar phase fraction.
     */
    fun getIlluminationPercent(phaseFraction: Double): Int {
        // Equals (1 − cos)/2 · 100: 0 → 0%, 0.25 → 50%, 0.5 → 100%, 0.75 → 50%.
        return ((1 - (1 + cos(Math.toRadians(phaseFraction * 360))) / 2) * 100).roundToInt()
    }

    /**
     * Calculates the moon's orientation at noon of the given day for the given location.
     */
    fun calculateSunMoonAtNoon(dateMidnight: Calendar, location: LatitudeLongitude): OrientationAngles {
        // A new Calendar, so the caller's date is not modified.
        val atNoon = Calendar.getInstance(dateMidnight.timeZone).apply {
            timeInMillis = dateMidnight.timeInMillis
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        return calculateSunMoon(atNoon, location)
    }

    /**
     * Returns the moon's phase fraction (0.0 = new, 0.5 = full, etc.) at noon of the given day.
     */
    @Synchronized
    fun getLunarPhaseFraction(dateMidnight: Calendar): Double {
        val phases = getPhasesForYear(dateMidnight[Calendar.YEAR], dateMidnight.timeZone)
        val atNoon = Calendar.getInstance(dateMidnight.timeZone).apply {
            timeInMillis = dateMidnight.timeInMillis
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        // Find the closest phase events before and after noon
        var previous: MoonPhaseEvent? = null
        var next:     MoonPhaseEvent? = null
        // Assumes events are in time order. previous ends as the last event before noon and next
        // as the first one after. An event exactly at noon is neither.
        for (event in phases) {
            if (event.calendar().timeInMillis < atNoon.timeInMillis) {
                previous = event
            } else if (next == null && event.calendar().timeInMillis > atNoon.timeInMillis) {
                next = event
            }
        }

        val previousTime: Float
        var nextTime: Float

        // Interpolation for phase fraction based on neighbors
        when {
            next == null && previous != null -> {
                previousTime = previous.calendar().timeInMillis.toFloat()
                nextTime = previousTime + 637860715 // about a quarter of a synodic month in ms
                val frac = previous.phaseFraction()
                // Interpolate within the most recent (non-wrapped) phase
                return frac + 0.25 * ((atNoon.timeInMillis - previousTime) / (nextTime - previousTime))
            }

            previous == null && next != null -> {
                nextTime = next.calendar().timeInMillis.toFloat()
                previousTime = nextTime - 637860715 // minus about a quarter of a synodic month
                val frac = next.phaseFraction()
                // A new moon (0.0) wraps back to 0.75, so the time before it counts as the last
                // quarter of the previous lunation.
                val lastFrac = if (frac == 0.0) 0.75 else frac - 0.25
                return lastFrac + 0.25 * ((atNoon.timeInMillis - previousTime) / (nextTime - previousTime))
            }

            previous != null && next != null -> {
                previousTime = previous.calendar().timeInMillis.toFloat()
                nextTime = next.calendar().timeInMillis.toFloat()
                val frac = previous.phaseFraction()
                // Each gap between events adds 0.25. For example, halfway from a full moon (0.5)
                // to the next event gives 0.625.
                return frac + 0.25 * ((atNoon.timeInMillis - previousTime) / (nextTime - previousTime))
            }

            else -> {
                // No neighbouring events: both times stay at zero
                previousTime = 0f
                nextTime = 0f
                return 0.0 + 0.25 * ((atNoon.timeInMillis - previousTime) / (nextTime - previousTime))
            }
        }
    }

    /**
     * Runs the SunMoonCalculator for the given date/time and latitude/longitude.
     */
    fun calculateSunMoon(dateTime: Calendar, location: LatitudeLongitude): OrientationAngles {
        return SunMoonCalculator.calculateOrientation(dateTime, location)
    }

    /**
     * Returns and caches a list of all moon phases for a year.
     */
    @Synchronized
    fun getPhasesForYear(year: Int, timeZone: TimeZone): List<MoonPhaseEvent> {
        val currentTz = cachedTimeZone
        val phases = cachedPhases
        if (cachedYear == year && currentTz != null && currentTz.id == timeZone.id && phases != null) {
            // Already have this in cache
            return Collections.unmodifiableList(phases)
        }
        val results = ArrayList<MoonPhaseEvent>()
        // For 2000 this starts at floor(1236.85) − 4 = 1232, a few steps early so the earliest
        // events of the year are not missed. Events that fall outside the year are skipped.
        var k = floor((year - 1900) * 12.3685) - 4

        // Loop over k until events >= year+1; collect all events for the year
        while (true) {
            // Events are converted to the given zone first, so the year boundary is judged in that
            // zone.
            val newMoon = computePhaseTime(k, 0.0).toCalendar(timeZone)
            val firstQuarter = computePhaseTime(k, 0.25).toCalendar(timeZone)
            val fullMoon = computePhaseTime(k, 0.5).toCalendar(timeZone)
            val lastQuarter = computePhaseTime(k, 0.75).toCalendar(timeZone)

            if (newMoon.get(Calendar.YEAR) == year) {
                results.add(MoonPhaseEvent(MoonPhase.NEW, newMoon))
            }
            if (firstQuarter.get(Calendar.YEAR) == year) {
                results.add(MoonPhaseEvent(MoonPhase.FIRST_QUARTER, firstQuarter))
            }
            if (fullMoon.get(Calendar.YEAR) == year) {
                results.add(MoonPhaseEvent(MoonPhase.FULL, fullMoon))
            }
            if (lastQuarter.get(Calendar.YEAR) == year) {
                results.add(MoonPhaseEvent(MoonPhase.LAST_QUARTER, lastQuarter))
            }

            // If all four events are after the year, we're done
            if (
                newMoon.get(Calendar.YEAR) > year &&
                firstQuarter.get(Calendar.YEAR) > year &&
                fullMoon.get(Calendar.YEAR) > year &&
                lastQuarter.get(Calendar.YEAR) > year
            ) break
            k += 1.0
        }
        cachedYear = year
        cachedTimeZone = timeZone
        cachedPhases = results
        // Callers get a read-only view of the cached list.
        return Collections.unmodifiableList(cachedPhases)
    }

    // Convert a fractional Julian date to a Calendar in the given time zone.
    fun Double.toCalendar(timeZone: TimeZone): Calendar {
        val cal = Calendar.getInstance()
        // Fields are set in UTC, then the same instant is returned in the requested zone.
        cal.timeZone = TimeZone.getTimeZone("UTC")
        val date = getDateParts(this)
        val time = getTimeParts(this)
        cal.set(Calendar.YEAR, date[0])
        // getDateParts returns a 1-based month, while Calendar.MONTH is 0-based.
        cal.set(Calendar.MONTH, date[1] - 1)
        cal.set(Calendar.DATE, date[2])
        cal.set(Calendar.HOUR_OF_DAY, time[0])
        cal.set(Calendar.MINUTE, time[1])
        cal.set(Calendar.SECOND, time[2])
        // Fractional seconds are dropped because getTimeParts truncates.
        cal.set(Calendar.MILLISECOND, 0)
        val result = Calendar.getInstance(timeZone)
        result.timeInMillis = cal.timeInMillis
        return result
    }

    // Returns {year, month, day} for the given Julian Date.
    fun getDateParts(julianDate: Double): IntArray {
        // Julian days start at noon. The +0.5 moves the start of the day to midnight. For example,
        // 2451545.0 gives 2000-01-01, and getTimeParts gives 12:00:00.
        val date0 = julianDate + 0.5
        val z0 = Math.floor(date0)
        val fractionalDay = date0 - z0
        val alpha = 1.86721625e6
        var a: Double
        if (z0 < 2.299161e6) a = z0
        else {
            a = Math.floor((z0 - alpha) / 36524.25).toDouble()
            a = z0 + 1 + a - Math.floor(a / 4.0).toDouble()
        }
        val b = a + 1524
        val c = Math.floor((b - 122.1) / 365.25)
        val d = Math.floor(365.25 * c)
        val e = Math.floor((b - d) / 30.6001).toDouble()
        // day still carries the fractional day, which is floored when returned: 1.5 becomes 1.
        val day = b - d - Math.floor(30.6001 * e) + fractionalDay
        var month = if (e < 14) e - 1 else e - 13
        var year = if (month > 2) c - 4716 else c - 4715
        month = Math.floor(month)
        year = Math.floor(year)
        return intArrayOf(year.toInt(), month.toInt(), Math.floor(day).toInt())
    }

    // Returns {hour, minute, second} from Julian Date fractional part.
    fun getTimeParts(julianDate: Double): IntArray {
        var decimalHours = (julianDate + 0.5)
        // Keeps only the fraction of the day, in seconds: 0.5 becomes 43200 s, which is 12:00:00.
        decimalHours -= Math.floor(decimalHours)
        decimalHours *= 86400.0
        return intArrayOf(
            Math.floor(decimalHours / 3600).toInt(),
            Math.floor((decimalHours / 60) % 60).toInt(),
            Math.floor(decimalHours % 60).toInt()
        )
    }

    // Julian date of the given phase (0, 0.25, 0.5 or 0.75) of lunation k, with periodic corrections
    fun computePhaseTime(k: Double, phase: Double): Double {
        // k counts lunations and phase selects the quarter inside one. Angles below are in degrees
        // and are not reduced to 0–360; sin and cos handle large values.
        val k2 = k + phase
        val t = k2 / 1236.85
        val t2 = t * t
        val t3 = t2 * t
        var jde = (2415020.75933 + 29.53058868 * k2
                    + 0.0001178 * t2
                    - 0.000000155 * t3
                    + 0.00033 * sinDegrees(166.56 + 132.87 * t - 0.009173 * t2)
        )
        val m  = (359.2242 + 29.10535608 * k2
            - 0.0000333 * t2
            - 0.00000347 * t3)
        val m2 = (306.0253 + 385.81691806 * k2
            + 0.0107306 * t2
            + 0.00001236 * t3)
        val f  = (21.2964 + 390.67050646 * k2
            - 0.0016528 * t2
            - 0.00000239 * t3)
        // Corrections apply only when phase is within 0.01 of 0, 0.25, 0.5 or 0.75. Any other
        // phase gets the mean time with no periodic terms.
        if (phase < 0.01 || abs(phase - 0.5) < 0.01) {
            jde += ((0.1734 - 0.000393 * t) * sinDegrees(m)
                + 0.0021 * sinDegrees(2 * m)
                - 0.4068 * sinDegrees(m2)
                + 0.0161 * sinDegrees(2 * m2)
                - 0.0004 * sinDegrees(3 * m2)
                + 0.0104 * sinDegrees(2 * f)
                - 0.0051 * sinDegrees(m + m2)
                - 0.0074 * sinDegrees(m - m2)
                + 0.0004 * sinDegrees(2 * f + m)
                - 0.0004 * sinDegrees(2 * f - m)
                - 0.0006 * sinDegrees(2 * f + m2)
                + 0.0010 * sinDegrees(2 * f - m2)
                + 0.0005 * sinDegrees(m + 2 * m2))
        } else if (abs(phase - 0.25) < 0.01 || abs(phase - 0.75) < 0.01) {
            jde += ((0.1721 - 0.0004 * t) * sinDegrees(m)
                + 0.0021 * sinDegrees(2 * m)
                - 0.6280 * sinDegrees(m2)
                + 0.0089 * sinDegrees(2 * m2)
                - 0.0004 * sinDegrees(3 * m2)
                + 0.0079 * sinDegrees(2 * f)
                - 0.0119 * sinDegrees(m + m2)
                - 0.0047 * sinDegrees(m - m2)
                + 0.0003 * sinDegrees(2 * f + m)
                - 0.0004 * sinDegrees(2 * f - m)
                - 0.0006 * sinDegrees(2 * f + m2)
                + 0.0021 * sinDegrees(2 * f - m2)
                + 0.0003 * sinDegrees(m + 2 * m2)
                + 0.0004 * sinDegrees(m - 2 * m2)
                - 0.0003 * sinDegrees(2 * m + m2)
            )
            // The extra quarter term has opposite signs for the first quarter (phase < 0.5) and
            // the last quarter.
            jde += if (phase < 0.5) {
                0.0028 - 0.0004 * cosDegrees(m) + 0.0003 * cosDegrees(m2)
            } else {
                -0.0028 + 0.0004 * cosDegrees(m) - 0.0003 * cosDegrees(m2)
            }
        }
        return jde
    }

    fun sinDegrees(deg: Double): Double = sin(degreesToRadians(deg))
    fun cosDegrees(deg: Double): Double = cos(degreesToRadians(deg))
    fun degreesToRadians(degrees: Double): Double = degrees * PI / 180.0
}
