package com.zalrelin.star.inour.sky.app.solarutil.location

import com.zalrelin.star.inour.sky.app.solarutil.geometry.Accuracy
import java.io.Serializable
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A place on the Earth in degrees: latitude north positive, longitude east positive.
 */
class LatitudeLongitude(val latitude: Double, val longitude: Double) : Serializable {

    /**
     * The place written with degree and minute marks, for example 51°28'N 0°00'W.
     */
    fun getPunctuatedValue(accuracy: Accuracy): String {
        return when (accuracy) {
            Accuracy.MINUTES -> toMinutes(latitude, 'N', 'S') + " " + toMinutes(longitude, 'E', 'W')
        }
    }

    private fun toMinutes(value: Double, positive: Char, negative: Char): String {
        // Rounded to the minute as a whole, so 59.9' carries into the next degree.
        val minutes = (abs(value) * 60).roundToInt()
        return String.format(Locale.US, "%d°%02d'%c", minutes / 60, minutes % 60, if (value < 0) negative else positive)
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
