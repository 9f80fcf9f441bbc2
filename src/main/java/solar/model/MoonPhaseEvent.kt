/*
 * Pairs a moon phase with its time and maps that phase to a position in the lunar cycle.
 */
package solar.model

import com.zalrelin.star.inour.sky.app.solarutil.astro.MoonPhase
import java.util.Calendar

class MoonPhaseEvent(val phase: MoonPhase, val time: Calendar) {

    val fraction: Double
        get() = when (phase) {
            MoonPhase.NEW -> 0.0
            MoonPhase.FIRST_QUARTER -> 0.25
            MoonPhase.FULL -> 0.5
            else -> 0.75
        }

    fun calendar(): Calendar = time

    fun phaseFraction(): Double = fraction
}
