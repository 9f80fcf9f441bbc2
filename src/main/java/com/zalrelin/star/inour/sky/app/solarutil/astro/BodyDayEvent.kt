package com.zalrelin.star.inour.sky.app.solarutil.astro

import java.util.Calendar

/**
 * One crossing of a body over a horizon. Events sort by time, so two events at the same instant
 * compare equal.
 */
class BodyDayEvent(val event: Event, val direction: Direction, val calendar: Calendar) : Comparable<BodyDayEvent> {

    enum class Event {
        /** The body's rise or set. */
        RISESET,
    }

    enum class Direction {
        RISING,
        DESCENDING,
    }

    override fun compareTo(other: BodyDayEvent): Int {
        return calendar.timeInMillis.compareTo(other.calendar.timeInMillis)
    }
}
