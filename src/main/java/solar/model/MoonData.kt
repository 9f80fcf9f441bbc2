/*
 * Adds illumination, phase, age, the next phase event and bounds to the shared day data.
 */
package solar.model

import com.zalrelin.star.inour.sky.app.solarutil.astro.MoonPhase

class MoonData : SolarDayData() {
    var illumination = 0.0
    var phase = MoonPhase.MORNING_CRESCENT
    var age = 0
    var nextPhase: MoonPhaseEvent? = null
        set
    /**
     * Reading bounds before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var bounds: Bounds
}
