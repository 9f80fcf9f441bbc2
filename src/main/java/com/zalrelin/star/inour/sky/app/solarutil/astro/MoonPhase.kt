package com.zalrelin.star.inour.sky.app.solarutil.astro

/**
 * The principal phases of the Moon, and the waning crescent between the last quarter and new.
 */
enum class MoonPhase {
    NEW,
    FIRST_QUARTER,
    FULL,
    LAST_QUARTER,
    MORNING_CRESCENT,
}
