/*
 * Touch handler that shrinks a view to 95% while pressed and restores it on release or cancel,
 * driving the pressed state and the click itself.
 */
package app.ui.effect;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scale animations on click
 *
 */

public class ScaleTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The 50 ms duration set here is only applied to this shrink animation.
                v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50);
                v.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                v.animate().scaleX(1f).scaleY(1f);
                if (v.isPressed()) {
                    // The click fires only if the finger is still over the view, since a move
                    // outside clears the pressed state.
                    v.performClick();
                    v.setPressed(false);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                // Strict bounds, so a point exactly on the edge, e.g. x == 0, counts as outside.
                boolean isInside = (x > 0 && x < v.getWidth() && y > 0 && y < v.getHeight());
                if (v.isPressed() != isInside) {
                    v.setPressed(isInside);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                v.animate().scaleX(1f).scaleY(1f);
                break;
        }
        // Returning true consumes every event, so the view's own click handling does not run, and
        // performClick above is the only click path.
        return true;
    }
}
