/*
 * A custom image view that hands drawing to a TrackerImage. Before the image draws at a stored
 * center point, the canvas is rotated by the negative of a direction about the middle of the view.
 * Until setCenter is called, the center holds Int.MIN_VALUE as an unset marker, and the first draw
 * with a size fills it with the view's midpoint. Each setter stores its value and posts an
 * invalidation. Nothing is drawn until a TrackerImage is set.
 */
package com.zalrelin.star.inour.sky.app.solarutil.astro.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import base.engine.astro.core.lib.solar.util.model.image.TrackerImage

class TrackerImageView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var trackerImage: TrackerImage? = null

    private var direction: Float = 0f

    // Int.MIN_VALUE marks the center as not yet chosen. onDraw tests only x for this.
    private val center = Point(Int.MIN_VALUE, Int.MIN_VALUE)

    override fun onDraw(canvas: Canvas) {
        val ti = trackerImage ?: return

        val width = this.width
        val height = this.height

        if (width <= 0 || height <= 0) return

        // Only the first sized draw sets the midpoint, so a 200x100 view gives (100, 50). After a
        // later resize the old center stays unless setCenter is called.
        if (center.x == Int.MIN_VALUE) {
            center.set(width / 2, height / 2)
        }

        // The pivot is always the middle of the view, even when setCenter placed the center
        // elsewhere. A direction of 90 turns the drawing 90 degrees counter-clockwise.
        canvas.rotate(-direction, width / 2f, height / 2f)
        ti.draw(this, canvas, center.x, center.y)
    }

    fun setCenter(center: Point) {
        // Copies the coordinates instead of keeping the caller's Point. Passing x = Int.MIN_VALUE
        // makes the next draw reset the center to the midpoint.
        this.center.set(center.x, center.y)
        postInvalidate()
    }

    fun setDirection(direction: Float) {
        this.direction = direction
        postInvalidate()
    }

    fun setTrackerImage(trackerImage: TrackerImage) {
        this.trackerImage = trackerImage
        postInvalidate()
    }
}
