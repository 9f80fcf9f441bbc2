package com.zalrelin.star.inour.sky.app.solarutil.domain

import com.zalrelin.star.inour.sky.app.solarutil.geometry.Accuracy
import com.zalrelin.star.inour.sky.app.solarutil.location.LatitudeLongitude

import java.io.Serializable

/**
 * Serializable. location is fixed at construction, and the other fields are optional.
 */
class LocationDetails(val location: LatitudeLongitude) : Serializable {
    var id: Long = 0

    /** display name for the place  */
    var name: String? = null

    var country: String? = null

    var countryName: String? = null

    /** state name  */
    var state: String? = null

    /** The time zone for this location.  */
    var timeZone: TimeZoneDetail? = null

    /** List of possible time zones for this location.  */
    var possibleTimeZones: ArrayList<TimeZoneDetail>? = null

    /**
     * A display name based on the name or, failing that, the location. Always returns something.
     *
     * @return the displayname
     */
    val displayName: String
        get() {
            // Falls back to coordinates to the minute, then to "Unknown", so the result is never
            // null.
            var dn = name
            if (dn == null) {
                dn = location.getPunctuatedValue(Accuracy.MINUTES)
                if (dn == null) {
                    dn = "Unknown"
                }
            }

            return dn
        }

    override fun toString(): String {
        return "location=${location}, name=${name}, country=$country, state=$state, timeZone=$timeZone"
    }

    companion object {

        /**
         * Keep this value fixed so previously serialized instances still deserialize.
         */
        private val serialVersionUID = -4706308086519494893L
    }
}
