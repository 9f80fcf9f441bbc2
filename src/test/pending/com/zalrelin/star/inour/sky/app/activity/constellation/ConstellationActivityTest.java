package com.zalrelin.star.inour.sky.app.activity.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ads.probe.AdSdkDetector;
import app.core.SdkContext;

import com.common.statistics.api.StatManager;
import com.common.statistics.api.StatisticsApi;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConstellationActivityTest {

    @Test
    public void anUnpaidUserSeesTheDetailsBlurredUnderTheOverlay() {
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        SQLiteManager.instance = null;
        // The stats layer as App.onCreate sets it up (UserManager reads it); a user who has not paid.
        StatManager.instance = null;
        StatManager.getInstance().init((StatisticsApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{StatisticsApi.class}, (proxy, method, args) -> method.getName().equals("getApplication")
                        ? RuntimeEnvironment.getApplication()
                        : method.getName().equals("getAdapterApi") ? new AdSdkDetector()
                        : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == int.class ? 0 : null));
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
    }
}
