/*
 * Holds one timestamped azimuth and apparent elevation; the other positional fields stay zero
 * until assigned.
 */
package solar.model

class Observation(val timestamp: Long, val azimuth: Double, val appElevation: Double) {
    var rightAscension = 0.0
    var declination = 0.0
    var hourAngle = 0.0
    var siderealTime = 0.0
    var latitude = 0.0
    var longitude = 0.0
    var atmosphericRefraction = 0.0
    var parallax = 0.0
}
