package com.zalrelin.star.inour.sky.app.activity.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;



import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ConstellationActivityTest {

    @Test
    public void anUnpaidUserSeesTheDetailsBlurredUnderTheOverlay() {
        com.zalrelin.star.inour.sky.app.AppHost.setUp();
        SQLiteManager.instance = null;
        Constellation orion = new Constellation();
        orion.setName("Orion");
        orion.setGenitive("Orionis");
        orion.setPic("orion");
        SQLiteManager.getInstance().getConstellationDao().insert(orion);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConstellationActivity.class).putExtra("key_name", "Orion");
        ConstellationActivity activity = Robolectric.buildActivity(ConstellationActivity.class, intent).setup().get();
        assertEquals("Orion", activity.titleView.getText().toString());
        TextView genitive = activity.detailsPage.findViewById(R.id.q3);
        assertEquals("Orionis", genitive.getText().toString());
        assertNotNull(genitive.getPaint().getMaskFilter());
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        // on Robolectric's 320 px wide screen the List button (the way to the list) is whole on screen
        Rect onScreen = new Rect();
        assertTrue(activity.listButton.getGlobalVisibleRect(onScreen) && onScreen.width() == activity.listButton.getWidth());
    }
}
