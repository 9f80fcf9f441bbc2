package com.zalrelin.star.inour.sky.app.solarutil.astro.smc

import com.zalrelin.star.inour.sky.app.solarutil.astro.BodyDayEvent

/**
 * The overrides only delegate to ArrayList, so behaviour matches a plain list.
 */
class SunDayEventList : ArrayList<BodyDayEvent>() {
    override val size: Int
        get() = super.size

    override operator fun contains(element: BodyDayEvent): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: BodyDayEvent): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: BodyDayEvent): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: BodyDayEvent): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): BodyDayEvent {
        return super.removeAt(index)
    }

    /**
     * Gets the first event of the specified type and direction.
     * @param event the event to look for.
     * @param direction The direction to look for.
     * @return The event or null if no event matches.
     */
    fun findEvent(event: BodyDayEvent.Event, direction: BodyDayEvent.Direction): BodyDayEvent? {
        // The scan runs in list order, so with duplicates the earliest match wins.
        for (e in this) {
            // Matches by reference identity, not by equals().
            if (e.event === event && e.direction === direction) {
                return e
            }
        }

        return null
    }

}
