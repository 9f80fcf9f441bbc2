/*
 * Extends the shared day data with dawn, dusk, type and altitude for the civil, nautical,
 * astronomical and day bands. Each Calendar stays null and each altitude zero until assigned.
 */
package solar.model

import com.zalrelin.star.inour.sky.app.solarutil.astro.TwilightType
import java.util.Calendar

class TwilightData : SolarDayData() {

    var civilDawn: Calendar? = null
    var civilDusk: Calendar? = null
    var civilType: TwilightType? = null
    var civilAltitude = 0.0
    var nauticalDawn: Calendar? = null
    var nauticalDusk: Calendar? = null
    var nauticalType: TwilightType? = null
    var nauticalAltitude = 0.0
    var astronomicalDawn: Calendar? = null
    var astronomicalDusk: Calendar? = null
    var astronomicalType: TwilightType? = null
    var astronomicalAltitude = 0.0
    var dayBegin: Calendar? = null
    var dayEnd: Calendar? = null
    var dayType: TwilightType? = null
    var dayAltitude = 0.0
}
