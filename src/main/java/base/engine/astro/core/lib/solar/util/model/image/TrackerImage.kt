package base.engine.astro.core.lib.solar.util.model.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * A marker image that a TrackerImageView draws centred on a point.
 */
class TrackerImage(private val bitmap: Bitmap) {

    fun draw(view: View, canvas: Canvas, centerX: Int, centerY: Int) {
        canvas.drawBitmap(bitmap, centerX - bitmap.width / 2f, centerY - bitmap.height / 2f, null)
    }
}
