/*
 * A RelativeLayout that passes its drawing to a RoundMaskHelper made in every constructor. The
 * helper gets each draw call and the layout's size changes, and reaches the normal RelativeLayout
 * drawing through superDraw. setRadius forwards a radius to it.
 */
package com.zalrelin.star.inour.sky.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.ui.effect.RoundMaskHelper;

public class RoundRelativeLayout extends RelativeLayout implements RoundMaskHelper.SuperDrawer{
    private RoundMaskHelper mRoundRectViewUnits;
    public RoundRelativeLayout(Context context) {
        super(context);
        init();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        mRoundRectViewUnits = new RoundMaskHelper(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Does not call super.draw. The children are drawn only if the helper calls back
        // superDraw.
        mRoundRectViewUnits.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRoundRectViewUnits.onSizeChanged(w, h, oldw, oldh);
    }

    public void setRadius(float radius){
        mRoundRectViewUnits.setRadius(radius);
    }

    @Override
    public void superDraw(Canvas canvas) {
        // The helper's only way into the normal drawing. Calling draw here instead would recurse
        // through the helper.
        super.draw(canvas);
    }
}
