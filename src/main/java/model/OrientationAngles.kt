package model

/**
 * How the Moon's disc shows at one place and time, in degrees: the position angles (from north
 * through east) of the bright limb and of the Moon's axis, and the parallactic angle, which is the
 * position angle of the zenith. phase is the part of the lunation: 0 new, 0.5 full.
 * All read 0 when not passed.
 */
class OrientationAngles(
    private val phaseValue: Double = 0.0,
    private val limbValue: Double = 0.0,
    private val referenceValue: Double = 0.0,
    private val axisValue: Double = 0.0,
) {
    fun phase(): Double = phaseValue

    fun limbAngle(): Double = limbValue

    fun referenceAngle(): Double = referenceValue

    fun axisAngle(): Double = axisValue
}
