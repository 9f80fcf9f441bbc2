// Stand-in for the wheel picker library's com.contrarywind.view.WheelView (not served): a flat wheel picker that
// scrolls by drag and fling on app.wheel's gesture listener, scroll tasks and message handler, settles on the
// nearest item and reports it to its OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.wheel.gesture.WheelFlingListener;
import app.wheel.scroll.FlingScrollTask;
import app.wheel.scroll.SmoothScrollTask;
import app.wheel.scroll.WheelMessageHandler;
import com.contrarywind.adapter.WheelAdapter;

import com.contrarywind.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WheelView extends View {
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /** Row height as a multiple of the text size. */
    private static final float LINE_SPACING = 2.0f;

    private final WheelMessageHandler handler = new WheelMessageHandler(this);
    private final GestureDetector gestureDetector;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WheelView");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> future;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private boolean isLoop;
    private boolean alphaGradient = true;
    private int itemsVisible = 5;
    private float textSize;
    private float itemHeight;
    private volatile float totalScrollY;
    private int initPosition;

    private float previousY;
    private float downY;
    private long downTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(Color.GRAY);
        paintCenter.setColor(Color.BLACK);
        setTextSize(20);
    }

    public final void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    /** Rows shown: the given count, made odd so that one row is in the middle. */
    public void setItemsVisibleCount(int visibleCount) {
        itemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
    }

    /** Text size in dp; the row height follows it. */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = (int) (getContext().getResources().getDisplayMetrics().density * size);
            paintOuter.setTextSize(textSize);
            paintCenter.setTextSize(textSize);
            itemHeight = textSize * LINE_SPACING;
            requestLayout();
        }
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    /** Shows the item at the given index in the middle, without telling the listener. */
    public final void setCurrentItem(int currentItem) {
        cancelFuture();
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    /** The item in the middle row. */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    public WheelMessageHandler getHandler() {
        return handler;
    }

    /** Scrolls on with the fling's speed, then settles on an item. */
    public final void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Moves the nearest item (or, for CLICK, the tapped one) into the middle row. */
    public void smoothScroll(ACTION action) {
        smoothScroll(action, 0);
    }

    private void smoothScroll(ACTION action, int rows) {
        cancelFuture();
        float rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        int offset = (int) (rest > itemHeight / 2.0F ? itemHeight - rest : -rest);
        if (action == ACTION.CLICK) {
            offset += (int) (rows * itemHeight);
        }
        future = executor.scheduleWithFixedDelay(new FlingScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Called on the handler when a scroll has ended. */
    public final void onItemSelected() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = downY = event.getRawY();
                downTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += previousY - event.getRawY();
                previousY = event.getRawY();
                if (!isLoop) {
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top - itemHeight * 0.25F, Math.min(bottom + itemHeight * 0.25F, totalScrollY));
                }
                invalidate();
                break;
            default:
                if (!flung) {
                    if (Math.abs(event.getRawY() - downY) < itemHeight / 4 && event.getEventTime() - downTime < 300) {
                        // A tap moves the tapped row into the middle.
                        float fromCenter = event.getY() - getHeight() / 2.0F;
                        smoothScroll(ACTION.CLICK, Math.round(fromCenter / itemHeight));
                    } else {
                        smoothScroll(ACTION.DAGGLE);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (textSize * 8);
        }
        setMeasuredDimension(width, (int) (itemHeight * itemsVisible));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int first = (int) Math.floor(totalScrollY / itemHeight);
        float shift = totalScrollY - first * itemHeight;
        float centerY = getHeight() / 2.0F;
        float baseline = (paintCenter.descent() + paintCenter.ascent()) / 2.0F;
        int half = itemsVisible / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = initPosition + first + row;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + row * itemHeight - shift;
            float distance = Math.abs(y - centerY);
            Paint paint = distance < itemHeight / 2.0F ? paintCenter : paintOuter;
            int alpha = 255;
            if (alphaGradient) {
                alpha = (int) (255 * Math.max(0.0F, 1.0F - distance / (half * itemHeight)));
            }
            paint.setAlpha(alpha);
            Object item = adapter.getItem(index);
            canvas.drawText(String.valueOf(item), getWidth() / 2.0F, y - baseline, paint);
        }
    }
}
