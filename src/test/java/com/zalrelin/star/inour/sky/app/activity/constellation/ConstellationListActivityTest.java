package com.zalrelin.star.inour.sky.app.activity.constellation;

import static org.junit.Assert.assertEquals;

import app.core.SdkContext;

import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstellationListActivityTest {

    @Test
    public void theSearchNarrowsTheListToNamesWithThePrefix() {
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        SQLiteManager.instance = null;
        for (String name : new String[]{"Lyra", "Lynx", "Orion"}) {
            Constellation constellation = new Constellation();
            constellation.setName(name);
            SQLiteManager.getInstance().getConstellationDao().insert(constellation);
        }
        ConstellationListActivity activity = Robolectric.buildActivity(ConstellationListActivity.class).setup().get();
        assertEquals(3, activity.constellations.size());

        activity.searchInput.setText("Ly");
        activity.searchButton.performClick();
        assertEquals(2, activity.constellations.size());
        // The typed text is a bound value: a quote matches nothing instead of breaking the SQL.
        activity.searchInput.setText("O'");
        activity.searchButton.performClick();
        assertEquals(0, activity.constellations.size());
    }
}
