package com.zalrelin.star.inour.sky.app.solarutil.astro

/**
 * The bodies whose rise and set DayEventCalculator finds. displayName is the name the engine's
 * table shows.
 */
enum class Body(val displayName: String) {
    MOON("Moon"),
    MERCURY("Mercury"),
    VENUS("Venus"),
    MARS("Mars"),
    JUPITER("Jupiter"),
    SATURN("Saturn"),
    URANUS("Uranus"),
    NEPTUNE("Neptune");

    companion object {
        /** The planets, in order from the Sun. The Moon is not among them. */
        val bodies: Array<Body> = arrayOf(MERCURY, VENUS, MARS, JUPITER, SATURN, URANUS, NEPTUNE)
    }
}
