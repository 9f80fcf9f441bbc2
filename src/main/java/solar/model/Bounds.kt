/*
 * Holds a latitude and longitude box plus a center point, all zero until set.
 */
package solar.model

class Bounds {
    var minLatitude = 0.0
    var maxLatitude = 0.0
    var minLongitude = 0.0
    var maxLongitude = 0.0
    var centerLatitude = 0.0
    var centerLongitude = 0.0
}
