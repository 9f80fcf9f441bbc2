/*
 * Scrolls a WheelView with a decaying velocity over repeated timer runs. Each run moves the wheel
 * by one hundredth of the velocity in pixels and then brings the velocity 20 closer to zero.
 * Within 20 of zero the task stops and asks the handler for a smooth scroll.
 */
package app.wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * Smooth Scroll Timer Task
 */
 public final class SmoothScrollTask extends TimerTask {
        public final float flingVelocity;
        public final WheelView wheelView;
        public float currentVelocity;

        public SmoothScrollTask(WheelView wheelView, float velocityY) {
            this.wheelView = wheelView;
            flingVelocity = velocityY;
            // Integer.MAX_VALUE marks that the first run has not yet set the starting velocity.
            currentVelocity = Integer.MAX_VALUE;
        }

        @Override
        public final void run() {
            if (currentVelocity == Integer.MAX_VALUE) {
                if (Math.abs(flingVelocity) > 2000F) {
                    // The starting velocity is capped at 2000 in either direction, so one run
                    // moves at most 20 pixels.
                    currentVelocity = (flingVelocity > 0 ? 2000F : -2000F);
                } else {
                    currentVelocity = flingVelocity;
                }
            }
            if (Math.abs(currentVelocity) >= 0F && Math.abs(currentVelocity) <= 20F) {
                wheelView.cancelFuture();
                wheelView.getHandler().sendEmptyMessage(2000);
                return;
            }
            int i = (int) ((currentVelocity) / 100f);
            // A positive velocity lowers the total scroll: 1500 gives i = 15, so the offset falls
            // by 15.
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() - i);
            if (!wheelView.isLoop()) {
                final float itemHeight = wheelView.getItemHeight();
                float top = (-wheelView.getInitPosition()) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                // Within a quarter of an item of an edge, that edge is moved to the offset from
                // before this step, so the check below clamps to it.
                if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                    top = wheelView.getTotalScrollY() + i;
                } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                    bottom = wheelView.getTotalScrollY() + i;
                }

                if (wheelView.getTotalScrollY() <= top) {
                    // Hitting an edge clamps the offset and sets the velocity to ±40. The decay
                    // below turns this into ±20, so the next run ends the task.
                    currentVelocity = 40f;
                    wheelView.setTotalScrollY((int) top);
                } else if (wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY((int) bottom);
                    currentVelocity = -40f;
                }
            }
            if (currentVelocity < 0.0f) {
                currentVelocity = currentVelocity + 20f;
            } else {
                currentVelocity = currentVelocity - 20f;
            }
            wheelView.getHandler().sendEmptyMessage(1000);
        }
    }
