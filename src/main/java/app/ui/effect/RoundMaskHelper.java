/*
 * Clips a View's drawing to a rounded rectangle. The view implements SuperDrawer to expose its
 * parent draw, forwards draw and onSizeChanged here, and updateMask paints a white rounded
 * rectangle into a bitmap of the view's size. draw renders the content into an offscreen layer and
 * then draws that mask with DST_IN, so only pixels under the rounded shape survive. With no mask,
 * drawing passes straight through.
 */
package app.ui.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.View;

public class RoundMaskHelper {
    /**
     * Implemented by the View itself to call its superclass draw, letting the helper wrap the
     * normal drawing.
     */
    public interface SuperDrawer {
        void superDraw(Canvas canvas);
    }
    public float radius;
    public Bitmap maskBitmap;
    public Paint paint;
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public final Paint layerPaint = new Paint();
    public SuperDrawer view;

    public RoundMaskHelper(SuperDrawer view) {
        // getView casts the drawer to View, so any other implementer is rejected here.
        if (View.class.isInstance(view) == false) {
            throw new RuntimeException("Not a View");
        }
        this.view = view;
        // Without this a View with no background may skip draw, and the mask would never be
        // applied.
        getView().setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        // Default corner radius is 13 dp in pixels, e.g. density 2.0 gives 26 px.
        radius = getView().getResources().getDisplayMetrics().density * 13F;
    }

    public final View getView() {
        return (View) view;
    }

    public void draw(Canvas canvas) {
        if (maskBitmap != null) {
            View v = getView();
            // The offscreen layer makes DST_IN act only on this view's content rather than on
            // whatever was drawn beneath it.
            int saveCount = canvas.saveLayer(0, 0, v.getWidth(), v.getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            view.superDraw(canvas);
            // Keep only the parts of the content covered by the rounded mask
            paint.setXfermode(xfermode);
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
            // The same paint is used by updateMask to draw the mask shape, which must be drawn
            // without the DST_IN mode.
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        } else {
            // Taken when the size is zero, the radius is zero or less, or bitmap allocation
            // failed.
            view.superDraw(canvas);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateMask();
    }

    public void setRadius(float radius) {
        // Skips rebuilding the bitmap and redrawing when nothing changed.
        if (this.radius == radius) {
            return;
        }
        this.radius = radius;
        updateMask();
        getView().invalidate();
    }

    public final void updateMask() {
        View v = getView();
        // With a zero size no bitmap can be made, so any earlier mask stays until onSizeChanged
        // calls this again.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        // A radius of zero or less removes any earlier mask.
        if (radius <= 0) {
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
            return;
        }
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        // If allocation fails maskBitmap stays null, and draw falls back to unmasked drawing.
        try {
            maskBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (maskBitmap != null) {
            Canvas canvas = new Canvas(maskBitmap);
            RectF rect = new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
