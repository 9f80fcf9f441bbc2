/*
 * Wraps a Julian day value; the azimuth and elevation arguments are not kept.
 */
package app.sky.astro.calc

class JulianDate(
    jd: Double,
    azimuth: Double,
    elevation: Double,
) {
    val jd = jd

}
