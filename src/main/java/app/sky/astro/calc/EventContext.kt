package app.sky.astro.calc

import com.zalrelin.star.inour.sky.app.solarutil.astro.BodyDayEvent
import java.util.Calendar

/**
 * deltaT and julianDay are computed once from dateTime here. Later changes to that Calendar do not
 * affect this object.
 */
class EventContext(dateTime: Calendar, obsLat: Double, obsLon: Double, event: BodyDayEvent.Event) {

    val latitude = obsLat
    val longitude = obsLon
    val event = event

    /** The deltaT value for this calculator. */
    private val deltaT: Double = JulianCalc.deltaT(dateTime)

    /** The Julian Date value for this calculator. */
    val julianDay: Double = JulianCalc.julianDay(dateTime)

    /**
     * Recomputed on every read, always including deltaT.
     */
    val julianCenturies: Double
        get() = toCenturies(julianDay)

    val timePair: DoubleArray
        get() = toTimePair(julianDay)


    /**
     * Convert Julian Day to centuries since 2000.0
     * deltaT is added automatically to jd.
     *
     * @param jd the julian day
     * @return (jd + deltaT / 86400.0 - 2451545.0) / 36525.0
     */
    fun toCenturies(jd: Double): Double {
        // deltaT is in seconds. 64 s adds 64 / 86400 ≈ 0.00074 day, so jd 2451545.0 gives about
        // 2.0e-8 centuries.
        return (jd + deltaT / 86400.0 - 2451545.0) / 36525.0
    }

    /**
     * Returns [jd, centuries]. The second element includes deltaT through toCenturies.
     */
    fun toTimePair(jd: Double): DoubleArray {
        val utCenturies = toCenturies(jd)
        return doubleArrayOf(jd, utCenturies)
    }
}
