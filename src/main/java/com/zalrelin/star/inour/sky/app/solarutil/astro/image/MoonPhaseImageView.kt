/*
 * A custom image view that paints a bitmap built by CompassBitmapRenderer.createOrientedBitmap
 * from a drawable resource id and a set of orientation angles, stretched over the whole view. The
 * two setters replace the resource id or the angles, clear the held bitmap and post an
 * invalidation, so the next onDraw renders from the new inputs. The bitmap is painted before the
 * superclass onDraw runs, so any drawable set on the ImageView itself draws on top of it.
 */
package com.zalrelin.star.inour.sky.app.solarutil.astro.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.zalrelin.star.inour.sky.app.R

import model.OrientationAngles
import app.graphics.CompassBitmapRenderer

class MoonPhaseImageView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint = Paint()

    private val sourceRect = Rect()

    private val destRect= RectF()

    private var bitmap: Bitmap? = null

    private var orientationAngles: OrientationAngles = OrientationAngles()

    private var moon = R.drawable.b

    override fun onDraw(canvas: Canvas) {
        @Suppress("NAME_SHADOWING") var bitmap = this.bitmap
        val width = this.width
        val height = this.height

        // Skips drawing until layout has given the view a size, since a zero side would leave an
        // empty destination rectangle.
        if (width == 0 || height == 0) return

        if (bitmap == null) {
            bitmap = CompassBitmapRenderer.createOrientedBitmap(context.resources, moon, orientationAngles)
        }

        // The whole bitmap is mapped onto the whole view without keeping its aspect ratio: a
        // 100x50 bitmap in a 200x200 view is scaled 2x across and 4x down.
        sourceRect.set(0, 0, bitmap.width, bitmap.height)
        destRect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawBitmap(bitmap, sourceRect, destRect, paint)

        super.onDraw(canvas)
    }

    // Takes a drawable resource id. Clearing bitmap makes the next draw build the image again from
    // the new resource.
    fun setMoonImage(moonImage: Int) {
        moon = moonImage
        bitmap = null
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate()
    }

    fun setOrientationAngles(orientationAngles: OrientationAngles) {
        this.orientationAngles = orientationAngles

        bitmap = null

        postInvalidate()
    }
}
