/*
 * Lists the data sections the app groups its solar information into.
 */
package com.zalrelin.star.inour.sky.app.solarutil.prefs

import androidx.annotation.Keep

@Keep
enum class DataGroup {
    DAY_SUMMARY,
    DAY_DETAIL,
    TRACKER,
    CALENDARS,
    YEAR_EVENTS,
    EPHEMERIS

}
