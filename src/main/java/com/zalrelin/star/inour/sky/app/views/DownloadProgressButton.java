package com.zalrelin.star.inour.sky.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 下载按钮：0 普通，1 下载中，2 暂停
 */
public class DownloadProgressButton extends AppCompatTextView {
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state;
    private int progress;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF3F51B5);
        progressPaint.setColor(0xFF7986CB);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setProgressText(String text, int progress) {
        this.progress = progress;
        setText(text + progress + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state != 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
