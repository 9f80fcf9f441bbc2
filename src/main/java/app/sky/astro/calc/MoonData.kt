/*
 * Holds one moon position (ecliptic longitude and latitude, distance and angular radius), with age
 * and phase defaulting to 0.0 when the caller leaves them out.
 */
package app.sky.astro.calc

class MoonData(
         eclipticLongitude: Double,
         eclipticLatitude: Double,
         distance: Double,
         angularRadius: Double,
         moonAge: Double = 0.0,
         moonPhase: Double = 0.0
) {

    /** Ecliptic longitude. */
    val eclipticLongitude: Double = eclipticLongitude
    get() = field

    val eclipticLatitude: Double = eclipticLatitude

    val distance: Double = distance

    /** The moon's angular radius. */
    val angularRadius: Double = angularRadius

    val moonAge: Double = moonAge
    val moonPhase: Double = moonPhase
}
