package com.zalrelin.star.inour.sky.app.solarutil.geometry

/**
 * How finely a coordinate is written out.
 */
enum class Accuracy {
    /** Whole degrees and minutes of arc. */
    MINUTES,
}
