/*
 * Moves a WheelView by the amount given to the constructor over repeated timer runs, covering a
 * tenth of what remains on each run. It then has the handler select the item.
 */
package app.wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * Fling scroll timer task
 */
 public final class FlingScrollTask extends TimerTask {
        public final WheelView wheelView;
        public int initialVelocity;
        public int remainingDistance;
        public int step;

        public FlingScrollTask(WheelView wheelView, int velocityY) {
            this.wheelView = wheelView;
            initialVelocity = velocityY;
            // Integer.MAX_VALUE marks that run has not yet loaded the starting amount.
            this.remainingDistance = Integer.MAX_VALUE;
            this.step = 0;
        }

        @Override
          public final void run() {
            if (remainingDistance == Integer.MAX_VALUE) {
                remainingDistance = initialVelocity;
            }
            // Each run covers a tenth of what remains, with at least one pixel in its direction:
            // 25 gives 2, and 9 gives 0, which becomes 1.
            step = (int) (remainingDistance * .1F);
            if (step == 0) {
                if (remainingDistance < 0) {
                    step = -1;
                } else {
                    step = 1;
                }
            }
            // Within one pixel of the end the task stops, and message 3000 makes the handler call
            // onItemSelected.
            if (Math.abs(remainingDistance) <= 1) {
                wheelView.cancelFuture();
                wheelView.getHandler().sendEmptyMessage(3000);
                return;
            }
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);

            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                float top = (-wheelView.getInitPosition()) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                // When the wheel does not loop, a step that reaches the position of the first or
                // last item is undone and the task ends.
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.getHandler().sendEmptyMessage(1000);
            remainingDistance -= step;
        }
    }
