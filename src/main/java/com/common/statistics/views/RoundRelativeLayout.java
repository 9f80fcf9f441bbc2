/*
 * RelativeLayout whose drawing is clipped to a rounded rectangle by RoundViewUnits. draw hands the
 * canvas to the helper, which calls back superDraw to run the normal RelativeLayout drawing inside
 * its masked layer. Size and radius changes go to the helper so its mask stays in step with the
 * view.
 */
package com.common.statistics.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 绘制圆角矩形
 */
public class RoundRelativeLayout extends RelativeLayout implements RoundViewUnits.SuperDrawer {

    private RoundViewUnits mRoundRectViewUnits;

    public RoundRelativeLayout(Context context) {
        super(context);
        init();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRoundRectViewUnits = new RoundViewUnits(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Calling super.draw here would skip the mask; the helper reaches it through superDraw.
        mRoundRectViewUnits.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRoundRectViewUnits.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Radius is in pixels; the helper starts at 13 dp.
     */
    public void setRadius(float radius){
        mRoundRectViewUnits.setRadius(radius);
    }

    @Override
    public void superDraw(Canvas canvas) {
        super.draw(canvas);
    }
}
