/*
 * Clips a host view, which must implement SuperDrawer, to rounded corners. It keeps a white
 * anti-aliased rounded-rectangle bitmap the size of the view and rebuilds it when the size or
 * radius changes. draw renders the host into an offscreen layer, then composites the mask with
 * DST_IN, so only pixels inside the rounded rectangle remain. Without a mask the host draws
 * normally.
 */
package com.common.statistics.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.View;

public class RoundViewUnits {
    public Bitmap mask;
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public final Paint layerPaint = new Paint();
    public SuperDrawer host;
    public Paint paint;
    public float radius;

    public RoundViewUnits(SuperDrawer host) {

        // getView casts the host to View, so a non-View host is rejected at construction.
        if (!View.class.isInstance(host)) {
            throw new RuntimeException("Not a View");
        }

        this.host = host;
        // Makes the host's draw run even for containers that would otherwise skip drawing.
        getView().setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        // For example, density 3.0 gives 39 px; no mask exists until the view has a size.
        radius = 13 * getView().getResources().getDisplayMetrics().density; //13 radius dp ；

    }

    public final View getView() {
        return (View) host;
    }

    public final void rebuildMask() {
        View view = getView();
        // At zero width or zero height, no new mask is built and any existing mask is kept. A
        // radius at or below 0 drops the mask, so the view is drawn unclipped.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }

        if (radius <= 0) {
            mask = null;
            return;
        }

        // The old bitmap is recycled before a new one is allocated.
        if (mask != null && !mask.isRecycled()) {
            mask.recycle();
            mask = null;
        }

        // If allocation fails, the error is printed and mask stays null, so draw falls back to
        // unclipped drawing.
        try {
            mask = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        } catch (Throwable err) {
            err.printStackTrace();
        }

        if (mask != null) {
            Canvas canvas = new Canvas(mask);
            RectF rect = new RectF(0f, 0f, mask.getWidth(), mask.getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }


    public void draw(Canvas canvas) {
        if (mask != null) {
            View view = getView();
            int layer = canvas.saveLayer(0, 0, view.getWidth(), view.getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            host.superDraw(canvas);
            // The transfer mode is set only for the mask draw and cleared right after, because
            // rebuildMask also draws with this paint.
            paint.setXfermode(xfermode);
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(layer);
        } else {
            host.superDraw(canvas);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        rebuildMask();
    }

    public void setRadius(float radius) {

        // An exactly equal radius skips the rebuild and the redraw.
        if (this.radius == radius) {
            return;
        }

        this.radius = radius;
        rebuildMask();
        // Redraws so the new mask takes effect.
        getView().invalidate();
    }

    public interface SuperDrawer {
        void superDraw(Canvas canvas);
    }
}
