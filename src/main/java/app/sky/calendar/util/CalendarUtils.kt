/*
 * Makes a new Calendar with the original's time zone and instant, so changing the copy leaves the
 * original untouched.
 */
package app.sky.calendar.util

import java.util.Calendar

object CalendarUtils {

    fun cloneCalendar(original: Calendar): Calendar {
        val clone = Calendar.getInstance(original.timeZone)
        clone.timeInMillis = original.timeInMillis
        return clone
    }

}
