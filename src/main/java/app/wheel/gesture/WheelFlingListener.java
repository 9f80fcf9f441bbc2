/*
 * Forwards fling gestures to a WheelView as vertical scrolling.
 */
package app.wheel.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

/**
 * Gesture listener
 */
 public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
        public final WheelView wheelView;

        public  WheelFlingListener(WheelView wheelView) {
            this.wheelView = wheelView;
        }

        @Override
          public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only the vertical velocity is used, and returning true tells the GestureDetector
            // that the fling was consumed.
            wheelView.scrollBy(velocityY);
            return true;
        }
    }
