package app.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.wheel.gesture.WheelFlingListener;
import com.contrarywind.adapter.WheelAdapter;

import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void aFlingSettlesOnTheNearestItemAndReportsIt() throws InterruptedException {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new WheelAdapter<String>() {
            public int getItemsCount() {
                return 10;
            }

            public String getItem(int index) {
                return "item " + index;
            }
        });
        wheel.setTextSize(20); // rows of 40 px
        wheel.setCurrentItem(2);
        int[] picked = {-1};
        wheel.setOnItemSelectedListener(index -> picked[0] = index);

        // An upward fling of 1000 px/s scrolls 235 px, which settles on the item 6 rows on.
        new WheelFlingListener(wheel).onFling(null, null, 0, -1000);
        for (int i = 0; i < 500 && picked[0] == -1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(8, picked[0]);
        assertEquals(8, wheel.getCurrentItem());
    }
}
