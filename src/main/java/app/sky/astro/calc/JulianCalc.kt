package app.sky.astro.calc

import java.util.Calendar
import java.util.TimeZone

object JulianCalc {

    /**
     * Convert given date to Universal Time (UT) and return Julian day
     * @param dateTime
     * @return
     */
    fun julianDay(dateTime: Calendar): Double {
        // Copying the instant into a UTC calendar makes the fields below UT whatever zone the
        // caller's calendar uses.
        val date = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        date.timeInMillis = dateTime.timeInMillis

        var year = date.get(Calendar.YEAR)
        var month = date.get(Calendar.MONTH) + 1
        val day = date.get(Calendar.DAY_OF_MONTH)
        val hours = date.get(Calendar.HOUR_OF_DAY)
        val minutes = date.get(Calendar.MINUTE)
        val seconds = date.get(Calendar.SECOND)


        // Is this a Julian calendar date?
        val isJulian: Boolean = year < 1582 || year == 1582 && month < 10
                || year == 1582 && month == 10 && day < 15

        // January and February count as months 13 and 14 of the previous year, so a leap day falls
        // at the end of the counted year.
        if (month < 3) {
            year--
            month += 12
        }

        // Gregorian correction, taken from the century of the shifted year
        val b: Int = if (isJulian) 0
        else {
            // Integer division. For shifted year 1999, a = 19 and b = 2 - 19 + 4 = -13.
            val a = year / 100
            2 - a + a / 4
        }

        // For 2000-01-01 12:00 UTC: 0.5 + 2452653 + 428 + 1 - 13 - 1524.5 = 2451545.0.
        val jd = ((seconds / 60.0 + minutes) / 60.0 + hours) / 24.0 + (365.25 * (year + 4716)).toInt() +
                (30.6001 * (month + 1)).toInt() + day + b - 1524.5
        // Julian-calendar dates from 2299160.5 on are the days skipped at the calendar switch.
        // require(false) always throws IllegalArgumentException, so such a date never returns.
        if (isJulian && jd >= 2299160.5) {
            require(false) { "invalid julian day $jd. This date does not exist." }
        }
        return jd
    }

    /**
     * Calculate delta T, the difference between Terrestrial Dynamical Time (TD)
     * and Universal Time (UT) for a given <code>Calendar</code>.
     *
     * The result is the value to be *ADDED* to UT to get TD: TD = UT + deltaT.
     * Use a negative result to convert from TD to UT: UT = TD - deltaT.
     *
     * Years outside -599..2199 yield 0.
     *
     * @param dateTime <code>Calendar</code> for which delta T should be calculated.
     * @return         delta T
     */
    fun deltaT(dateTime: Calendar): Double {
        // Fields are read in UTC, as in julianDay.
        val date = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        date.timeInMillis = dateTime.timeInMillis

        val year = date.get(Calendar.YEAR)
        var month = date.get(Calendar.MONTH) + 1
        val day = date.get(Calendar.DAY_OF_MONTH)
        var tt: Double

        tt = 0.0
        if (year in -599..2199) {
            // Fractional year, taking 30 days to a month. 2000-03-15 gives 2000 + (2 + 0.5) / 12 ≈
            // 2000.208.
            val u = year + ((month - 1) + (day / 30.0)) / 12.0
            var u2 = u * u
            var u3 = u2 * u
            var u4 = u3 * u
            // One polynomial in u is used before 1600 and another from 1600 on.
            tt = when {
                year < 1600 -> {
                    10535.328003326353 - 9.995238627481024 * u + 0.003067307630020489 * u2 -
                    7.76340698361363E-6 * u3 + 3.1331045394223196E-9 * u4 + 8.225530854405553E-12 * u2 * u3 -
                    7.486164715632051E-15 * u4 * u2 + 1.9362461549678834E-18 * u4 * u3 -
                    8.489224937827653E-23 * u4 * u4
                }

                else -> {
                    (-1027175.3477559977 + 2523.256625418965 * u - 1.885686849058459 * u2 +
                    5.869246227888417E-5 * u3 + 3.3379295816475025E-7 * u4 + 1.7758961671447929E-10 * u2 * u3 -
                    2.7889902806153024E-13 * u2 * u4 + 1.0224295822336825E-16 * u3 * u4 -
                    1.2528102370680435E-20 * u4 * u4)
                }
            }
        }
        return tt
    }

}
