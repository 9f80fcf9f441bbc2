package com.zalrelin.star.inour.sky.app.solarutil.domain

import util.text.pad

import java.io.Serializable
import java.util.TimeZone

class TimeZoneDetail(
        /** Java TimeZone object  */
        val zone: TimeZone,
        /** The cities contained in this zone. May be null.  */
        val cities: String?
) : Comparable<TimeZoneDetail>, Serializable {

    /** The offset of this time zone at creation time, used for comparison  */
    private val currentOffset: Long

    /** The clean identifier for this time zone  */
    val id: String
        get() = zone.id

    init {
        // The offset is captured once, so later DST shifts never change the sort order.
        this.currentOffset = zone.getOffset(System.currentTimeMillis()).toLong()
    }

    /**
     * Standard comparison by time zone offset
     */
    override fun compareTo(other: TimeZoneDetail): Int {
        // UTC sorts first. This never returns 0: on equal offsets the receiver sorts after.
        if (id == "UTC") return (-1)
        if (other.id == "UTC") return 1

        return if (currentOffset >= other.currentOffset) 1 else -1
    }

    /**
     * Returns a string of the offset time, derived by this time zone and the provided time.
     *
     * @param time The time at which we want the offset.
     * @return the offset as a string.
     */
    fun getOffset(time: Long): String {
        if (zone.id == "UTC") return ("UTC")

        val offset = zone.getOffset(time)
        // A zero offset in a non-UTC zone shows as plain GMT.
        if (offset == 0) return "GMT"

        // For example, -19800000 ms gives hours 5 and minutes 30, so the result is GMT-05:30.
        val `val` = Math.abs(offset)
        val hours = `val` / (60 * 60 * 1000)
        val minutes = (`val` - hours * 60 * 60 * 1000) / (60 * 1000)
        return "GMT" + (if (offset < 0) "-" else "+") + hours.toString().pad(2) + ":" + minutes.toString().pad(2)
    }

    override fun toString(): String {
        return "id=" + id + ", cities=" + cities
    }

    companion object {

        private val serialVersionUID = 8968408131775567729L
    }
}
