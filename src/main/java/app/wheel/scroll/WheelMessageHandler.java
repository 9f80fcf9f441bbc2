/*
 * Runs wheel work on the thread whose Looper this Handler uses. Message 1000 redraws, 2000 starts
 * a smooth scroll with FLING, and 3000 reports the selected item, while other codes are ignored.
 */
package app.wheel.scroll;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

/**
 * Handler
 */
 public final class WheelMessageHandler extends Handler {
        public final WheelView wheelView;

        public WheelMessageHandler(WheelView wheelView) {
            this.wheelView = wheelView;
        }

        @Override
          public final void handleMessage(Message msg) {
            // The scroll tasks send 1000 after each step and send 2000 or 3000 when they stop.
            switch (msg.what) {
                case 1000:
                    wheelView.invalidate();
                    break;

                case 2000:
                    wheelView.smoothScroll(WheelView.ACTION.FLING);
                    break;

                case 3000:
                    wheelView.onItemSelected();
                    break;
            }
        }
    }
