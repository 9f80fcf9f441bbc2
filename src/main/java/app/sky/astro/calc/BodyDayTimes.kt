package app.sky.astro.calc

/**
 * riseAltitude and jdEnd are plain constructor parameters, not properties, so they are dropped
 * after construction.
 */
class BodyDayTimes(

    val jdStart: Double,
    val azimuthStart: Double,

    var transit: JulianDate,
    var rise: JulianDate,
    var set: JulianDate,

    val transitAltitude: Double,

    val riseAzimuth: Double,
    riseAltitude: Double,
    val setAzimuth: Double,

    val jdPeak: Double,
    jdEnd: Double

) {
    /** The value is not kept. */
    fun setRiseAltitude(riseAltitude: Double) {}

    /** The value is not kept. */
    fun setJdEnd(jdEnd: Double) {}

    /** The value is not kept. */
    fun setDuration(duration: Double) {}
}
