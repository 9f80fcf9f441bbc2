package com.zalrelin.star.inour.sky.app.solarutil.astro.smc

import app.sky.astro.calc.JulianCalc
import app.sky.astro.calc.MoonData
import com.zalrelin.star.inour.sky.app.solarutil.location.LatitudeLongitude
import model.OrientationAngles
import java.util.Calendar
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Low-precision positions of the Sun and the Moon (J. Meeus, Astronomical Algorithms, 2nd ed.,
 * chapters 22, 25, 47, 48 and 53), and the look of the Moon's disc from them.
 *
 * t is in Julian centuries of TT from J2000.0; angles are in degrees.
 */
object SunMoonCalculator {

    /**
     * The Moon's phase and the angles of its disc for the given instant and place.
     */
    fun calculateOrientation(dateTime: Calendar, location: LatitudeLongitude): OrientationAngles {
        val jd = JulianCalc.julianDay(dateTime)
        val t = (jd + JulianCalc.deltaT(dateTime) / 86400.0 - 2451545.0) / 36525.0
        val moon = moon(t)
        val sunLongitude = sunLongitude(t)
        val eq = toEquatorial(moon.eclipticLongitude, moon.eclipticLatitude, t)
        val sunEq = toEquatorial(sunLongitude, 0.0, t)
        val ra = rad(eq[0])
        val dec = rad(eq[1])
        val sunRa = rad(sunEq[0])
        val sunDec = rad(sunEq[1])

        val phase = norm(moon.eclipticLongitude - sunLongitude) / 360.0

        // Position angle of the bright limb (Meeus 48.5)
        val limb = deg(atan2(cos(sunDec) * sin(sunRa - ra),
            sin(sunDec) * cos(dec) - cos(sunDec) * sin(dec) * cos(sunRa - ra)))

        // Parallactic angle (Meeus 14.1)
        val lat = rad(location.latitude)
        val hourAngle = rad(siderealTime(jd) + location.longitude) - ra
        val parallactic = deg(atan2(sin(hourAngle), tan(lat) * cos(dec) - sin(dec) * cos(hourAngle)))

        // Position angle of the axis (Meeus 53, without nutation and physical libration)
        val inclination = rad(1.54242)
        val node = rad(125.0445479 - 1934.1362891 * t)
        val w = rad(moon.eclipticLongitude) - node
        val beta = rad(moon.eclipticLatitude)
        val libLat = asin(-sin(w) * cos(beta) * sin(inclination) - sin(beta) * cos(inclination))
        val eps = rad(obliquity(t))
        val x = sin(inclination) * sin(node)
        val y = sin(inclination) * cos(node) * cos(eps) - cos(inclination) * sin(eps)
        val omega = atan2(x, y)
        val axis = deg(asin(sqrt(x * x + y * y) * cos(ra - omega) / cos(libLat)))

        return OrientationAngles(phase, norm(limb), parallactic, axis)
    }

    /**
     * The Moon's geocentric ecliptic longitude and latitude (mean equinox of date), distance in km
     * and angular radius, from the largest terms of the lunar theory in Meeus chapter 47 (about
     * 0.01° in longitude).
     */
    internal fun moon(t: Double): MoonData {
        val lp = 218.3164477 + 481267.88123421 * t - 0.0015786 * t * t
        val d = rad(297.8501921 + 445267.1114034 * t - 0.0018819 * t * t)
        val m = rad(357.5291092 + 35999.0502909 * t - 0.0001536 * t * t)
        val mp = rad(134.9633964 + 477198.8675055 * t + 0.0087414 * t * t)
        val f = rad(93.2720950 + 483202.0175233 * t - 0.0036539 * t * t)
        val a1 = rad(119.75 + 131.849 * t)
        val a2 = rad(53.09 + 479264.290 * t)
        val a3 = rad(313.45 + 481266.484 * t)
        val e = 1 - 0.002516 * t - 0.0000074 * t * t

        var sl = 0.0
        var sr = 0.0
        for (term in LONGITUDE_TERMS) {
            val arg = term[0] * d + term[1] * m + term[2] * mp + term[3] * f
            val ef = if (term[1] == 0.0) 1.0 else if (term[1] == 1.0 || term[1] == -1.0) e else e * e
            sl += term[4] * ef * sin(arg)
            sr += term[5] * ef * cos(arg)
        }
        var sb = 0.0
        for (term in LATITUDE_TERMS) {
            val arg = term[0] * d + term[1] * m + term[2] * mp + term[3] * f
            val ef = if (term[1] == 0.0) 1.0 else if (term[1] == 1.0 || term[1] == -1.0) e else e * e
            sb += term[4] * ef * sin(arg)
        }
        val lpr = rad(lp)
        sl += 3958 * sin(a1) + 1962 * sin(lpr - f) + 318 * sin(a2)
        sb += -2235 * sin(lpr) + 382 * sin(a3) + 175 * sin(a1 - f) + 175 * sin(a1 + f) +
                127 * sin(lpr - mp) - 115 * sin(lpr + mp)

        val distance = 385000.56 + sr / 1000.0
        return MoonData(norm(lp + sl / 1e6), sb / 1e6, distance, deg(asin(1737.4 / distance)))
    }

    /** The Sun's geocentric true longitude (mean equinox of date), Meeus chapter 25. */
    internal fun sunLongitude(t: Double): Double {
        val m = rad(357.52911 + 35999.05029 * t)
        val c = (1.914602 - 0.004817 * t) * sin(m) + (0.019993 - 0.000101 * t) * sin(2 * m) + 0.000289 * sin(3 * m)
        return norm(280.46646 + 36000.76983 * t + c)
    }

    /** Mean obliquity of the ecliptic. */
    internal fun obliquity(t: Double): Double = 23.4392911 - 0.0130042 * t

    /** Ecliptic longitude and latitude to {right ascension, declination}. */
    internal fun toEquatorial(longitude: Double, latitude: Double, t: Double): DoubleArray {
        val eps = rad(obliquity(t))
        val l = rad(longitude)
        val b = rad(latitude)
        val ra = atan2(sin(l) * cos(eps) - tan(b) * sin(eps), cos(l))
        val dec = asin(sin(b) * cos(eps) + cos(b) * sin(eps) * sin(l))
        return doubleArrayOf(norm(deg(ra)), deg(dec))
    }

    /** Greenwich mean sidereal time for a Julian day of UT (Meeus 12.4). */
    internal fun siderealTime(jdUt: Double): Double {
        val t = (jdUt - 2451545.0) / 36525.0
        return norm(280.46061837 + 360.98564736629 * (jdUt - 2451545.0) + 0.000387933 * t * t - t * t * t / 38710000.0)
    }

    internal fun rad(degrees: Double): Double = Math.toRadians(degrees)

    internal fun deg(radians: Double): Double = Math.toDegrees(radians)

    internal fun norm(degrees: Double): Double {
        val d = degrees % 360.0
        return if (d < 0) d + 360.0 else d
    }

    /** D, M, M', F, longitude (1e-6 degree), distance (1e-3 km): Meeus table 47.A. */
    private val LONGITUDE_TERMS = arrayOf(
        doubleArrayOf(0.0, 0.0, 1.0, 0.0, 6288774.0, -20905355.0),
        doubleArrayOf(2.0, 0.0, -1.0, 0.0, 1274027.0, -3699111.0),
        doubleArrayOf(2.0, 0.0, 0.0, 0.0, 658314.0, -2955968.0),
        doubleArrayOf(0.0, 0.0, 2.0, 0.0, 213618.0, -569925.0),
        doubleArrayOf(0.0, 1.0, 0.0, 0.0, -185116.0, 48888.0),
        doubleArrayOf(0.0, 0.0, 0.0, 2.0, -114332.0, -3149.0),
        doubleArrayOf(2.0, 0.0, -2.0, 0.0, 58793.0, 246158.0),
        doubleArrayOf(2.0, -1.0, -1.0, 0.0, 57066.0, -152138.0),
        doubleArrayOf(2.0, 0.0, 1.0, 0.0, 53322.0, -170733.0),
        doubleArrayOf(2.0, -1.0, 0.0, 0.0, 45758.0, -204586.0),
        doubleArrayOf(0.0, 1.0, -1.0, 0.0, -40923.0, -129620.0),
        doubleArrayOf(1.0, 0.0, 0.0, 0.0, -34720.0, 108743.0),
        doubleArrayOf(0.0, 1.0, 1.0, 0.0, -30383.0, 104755.0),
        doubleArrayOf(2.0, 0.0, 0.0, -2.0, 15327.0, 10321.0),
        doubleArrayOf(0.0, 0.0, 1.0, 2.0, -12528.0, 0.0),
        doubleArrayOf(0.0, 0.0, 1.0, -2.0, 10980.0, 79661.0),
        doubleArrayOf(4.0, 0.0, -1.0, 0.0, 10675.0, -34782.0),
        doubleArrayOf(0.0, 0.0, 3.0, 0.0, 10034.0, -23210.0),
        doubleArrayOf(4.0, 0.0, -2.0, 0.0, 8548.0, -21636.0),
        doubleArrayOf(2.0, 1.0, -1.0, 0.0, -7888.0, 24208.0),
        doubleArrayOf(2.0, 1.0, 0.0, 0.0, -6766.0, 30824.0),
        doubleArrayOf(1.0, 0.0, -1.0, 0.0, -5163.0, -8379.0),
        doubleArrayOf(1.0, 1.0, 0.0, 0.0, 4987.0, -16675.0),
        doubleArrayOf(2.0, -1.0, 1.0, 0.0, 4036.0, -12831.0),
        doubleArrayOf(2.0, 0.0, 2.0, 0.0, 3994.0, -10445.0),
        doubleArrayOf(4.0, 0.0, 0.0, 0.0, 3861.0, -11650.0),
        doubleArrayOf(2.0, 0.0, -3.0, 0.0, 3665.0, 14403.0),
        doubleArrayOf(0.0, 1.0, -2.0, 0.0, -2689.0, -7003.0),
        doubleArrayOf(2.0, 0.0, -1.0, 2.0, -2602.0, 0.0),
        doubleArrayOf(2.0, -1.0, -2.0, 0.0, 2390.0, 10056.0),
        doubleArrayOf(1.0, 0.0, 1.0, 0.0, -2348.0, 6322.0),
        doubleArrayOf(2.0, -2.0, 0.0, 0.0, 2236.0, -9884.0),
    )

    /** D, M, M', F, latitude (1e-6 degree): Meeus table 47.B. */
    private val LATITUDE_TERMS = arrayOf(
        doubleArrayOf(0.0, 0.0, 0.0, 1.0, 5128122.0),
        doubleArrayOf(0.0, 0.0, 1.0, 1.0, 280602.0),
        doubleArrayOf(0.0, 0.0, 1.0, -1.0, 277693.0),
        doubleArrayOf(2.0, 0.0, 0.0, -1.0, 173237.0),
        doubleArrayOf(2.0, 0.0, -1.0, 1.0, 55413.0),
        doubleArrayOf(2.0, 0.0, -1.0, -1.0, 46271.0),
        doubleArrayOf(2.0, 0.0, 0.0, 1.0, 32573.0),
        doubleArrayOf(0.0, 0.0, 2.0, 1.0, 17198.0),
        doubleArrayOf(2.0, 0.0, 1.0, -1.0, 9266.0),
        doubleArrayOf(0.0, 0.0, 2.0, -1.0, 8822.0),
        doubleArrayOf(2.0, -1.0, 0.0, -1.0, 8216.0),
        doubleArrayOf(2.0, 0.0, -2.0, -1.0, 4324.0),
        doubleArrayOf(2.0, 0.0, 1.0, 1.0, 4200.0),
        doubleArrayOf(2.0, 1.0, 0.0, -1.0, -3359.0),
        doubleArrayOf(2.0, -1.0, -1.0, 1.0, 2463.0),
        doubleArrayOf(2.0, -1.0, 0.0, 1.0, 2211.0),
        doubleArrayOf(2.0, -1.0, -1.0, -1.0, 2065.0),
        doubleArrayOf(0.0, 1.0, -1.0, -1.0, -1870.0),
        doubleArrayOf(4.0, 0.0, -1.0, -1.0, 1828.0),
        doubleArrayOf(0.0, 1.0, 0.0, 1.0, -1794.0),
        doubleArrayOf(0.0, 0.0, 0.0, 3.0, -1749.0),
    )
}
