/*
 * Collects one body's events for a day: rise, set and transit times, altitudes, and a sorted set
 * of events, plus per-direction maps that keep the first event of each kind. addEvent fills the
 * set and both direction maps. eventTypes and the scalar fields are never written here, so callers
 * set them directly.
 */
package solar.model

import com.zalrelin.star.inour.sky.app.solarutil.astro.BodyDayEvent
import com.zalrelin.star.inour.sky.app.solarutil.astro.RiseSetType
import java.util.Calendar
import java.util.EnumMap
import java.util.TreeSet

open class SolarDayData {

    var rise: Calendar? = null
    var set: Calendar? = null
    var transit: Calendar? = null
    var peakAltitude = 0.0
    var dipAltitude = 0.0
    var riseSetType: RiseSetType? = null
    /**
     * Sorted by BodyDayEvent's natural order; an event that compares equal to one already present
     * is not added again.
     */
    val events: MutableSet<BodyDayEvent> = TreeSet<BodyDayEvent>()
    val risingEvents: MutableMap<BodyDayEvent.Event, BodyDayEvent> = EnumMap<BodyDayEvent.Event, BodyDayEvent>(BodyDayEvent.Event::class.java)
    val descendingEvents: MutableMap<BodyDayEvent.Event, BodyDayEvent> = EnumMap<BodyDayEvent.Event, BodyDayEvent>(BodyDayEvent.Event::class.java)
    val eventTypes: MutableMap<BodyDayEvent.Event, RiseSetType> = EnumMap<BodyDayEvent.Event, RiseSetType>(BodyDayEvent.Event::class.java)
    var azimuth = 0.0
    var declination = 0.0

    fun addEvent(event: BodyDayEvent) {
        events.add(event)
        when (event.direction) {
            // The first event of each kind wins, so later ones with the same kind and direction
            // stay only in events. Events with any other direction go only into the set.
            BodyDayEvent.Direction.RISING -> if (risingEvents[event.event] == null) risingEvents[event.event] = event
            BodyDayEvent.Direction.DESCENDING -> if (descendingEvents[event.event] == null) descendingEvents[event.event] = event
            else -> {}
        }
    }
}
