package app.graphics

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import model.OrientationAngles
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos

/**
 * Renders a rotated, shadowed and phase-shaded image of a celestial body.
 */
object CompassBitmapRenderer {

    /**
     * Creates a rotated bitmap of the given celestial body image, applying a shadow
     * and phase shading based on the given orientation angles.
     *
     * @param resources The Android resources used to decode the bitmap resource.
     * @param resId The drawable resource ID for the base body image.
     * @param orientationAngles The body's orientation angles and phase.
     * @param shadowPercent Percentage (0–100) controlling the size of the shadow.
     * @param shadowColor The alpha channel (0–255) of the shadow color
     * @return A [Bitmap] containing the rotated, shadowed, and phase-adjusted body image.
     */
    fun createOrientedBitmap(
        resources: Resources,
        resId: Int,
        orientationAngles: OrientationAngles,
        shadowPercent: Float = 0f,
        shadowColor: Int = 0,
    ): Bitmap {
        // The output is a square whose side is the source width; the source height is not read, so
        // the source is expected to be square.
        val src = BitmapFactory.decodeResource(resources, resId)
        val size = src.width
        val fSize = size.toFloat()

        // Compute the phase, snapping to 0 if near new moon
        var phaseAngle = orientationAngles.phase()
        // Near 0 and near 1 both become 0, which makes cos(2π·phase) = 1 and sweep = halfSizeInt,
        // so the shading path covers the whole disc.
        if (phaseAngle >= .98 || phaseAngle < .02) phaseAngle = .0

        // Shadow radius = size × (percent ÷ 100)
        val shadowRadius = (shadowPercent / 100f * fSize).toInt()

        // Rotation angles for the body image and for the phase shading
        val parallacticAngle = if (orientationAngles.limbAngle() > 180)
            orientationAngles.limbAngle() - 270
        else
            orientationAngles.limbAngle() - 90
        val initialRadians = parallacticAngle - orientationAngles.referenceAngle()
        val adjustedRotation = orientationAngles.axisAngle() - orientationAngles.referenceAngle()
        val degreesOfShift = initialRadians + adjustedRotation

        val matrix = Matrix()
        val midPoint = fSize / 2f
        matrix.postRotate(adjustedRotation.toFloat(), midPoint, midPoint)

        // Fit the image inside the view space by scaling after rotation
        val conversion = fSize / (4f * shadowRadius + fSize)
        matrix.postScale(conversion, conversion, midPoint, midPoint)

        // Create the final output bitmap
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)

        // Draw circular shadow if enabled
        if (shadowRadius > 0 && shadowColor > 0) {
            val shadowPaint = Paint().apply {
                color = Color.argb(shadowColor, 0, 0, 0)
                maskFilter = BlurMaskFilter(shadowRadius.toFloat(), BlurMaskFilter.Blur.NORMAL)
            }
            val shadowStart = shadowRadius.toFloat()
            val shadowEnd = fSize - shadowRadius
            // The oval is inset by shadowRadius on each side so the blur, which spreads about that
            // far, stays inside the bitmap.
            canvas.drawOval(shadowStart, shadowStart, shadowEnd, shadowEnd, shadowPaint)
        }

        // Draw the base body image, rotated and scaled
        val imagePaint = Paint()
        // Drawn after the shadow so the body covers it. The matrix affects only this draw, not the
        // canvas used later.
        canvas.drawBitmap(src, matrix, imagePaint)

        // Draw the phase shading overlay
        val maskPaint = Paint().apply {
            // MULTIPLY darkens pixels already on the canvas by 75/255, about 0.29, so this must be
            // drawn after the image. Where the canvas is transparent, the result stays
            // transparent.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            color = Color.argb(255, 75, 75, 75)
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        val halfSizeInt = (size / 2) + 1

        // Calculate how much the phase curve should bend in or out on the terminator
        val halfRadialExtent = halfSizeInt * cos(2 * PI * phaseAngle)
        // cos(asin(0.0)) is 1, so sweep equals halfRadialExtent. Phase 0.25 gives 0, a straight
        // terminator, and 0.5 gives -halfSizeInt.
        val sweep = (halfRadialExtent * cos(asin(0.0))).toFloat()

        // Determine the shadow shape
        val phaseShape = Path()
        // Each branch draws a half-ellipse of horizontal radius |sweep| and closes it through two
        // corners. Phase ≥ 0.5 shades the right side and phase < 0.5 the left. The sign of sweep
        // decides whether the curve bulges into the shaded side, shading less than half, or away
        // from it, shading more.
        if (phaseAngle >= .5) {
            if (sweep < 0) {
                phaseShape.moveTo(midPoint, 0f)
                phaseShape.arcTo(halfSizeInt - abs(sweep), 0f, halfSizeInt + abs(sweep), fSize, 270f, 180f, false)
                phaseShape.lineTo(fSize, fSize)
                phaseShape.lineTo(fSize, 0f)
            } else {
                phaseShape.moveTo(midPoint, fSize)
                phaseShape.arcTo(halfSizeInt - abs(sweep), 0f, halfSizeInt + abs(sweep), fSize, 90f, 180f, false)
                phaseShape.lineTo(fSize, 0f)
                phaseShape.lineTo(fSize, fSize)
            }
        } else {
            if (sweep < 0) {
                phaseShape.moveTo(midPoint, fSize)
                phaseShape.arcTo(halfSizeInt - abs(sweep), 0f, halfSizeInt + abs(sweep), fSize, 90f, 180f, false)
                phaseShape.lineTo(0f, 0f)
                phaseShape.lineTo(0f, fSize)
            } else {
                phaseShape.moveTo(midPoint, 0f)
                phaseShape.arcTo(halfSizeInt - abs(sweep), 0f, halfSizeInt + abs(sweep), fSize, 270f, 180f, false)
                phaseShape.lineTo(0f, fSize)
                phaseShape.lineTo(0f, 0f)
            }
        }

        // Scale shadow path down to match the size of the rotated image
        canvas.scale(conversion, conversion, midPoint, midPoint)

        // Rotate the shadow path by the combined shading angle
        canvas.rotate(degreesOfShift.toFloat(), halfSizeInt.toFloat(), halfSizeInt.toFloat())

        canvas.drawPath(phaseShape, maskPaint)
        return out
    }
}
