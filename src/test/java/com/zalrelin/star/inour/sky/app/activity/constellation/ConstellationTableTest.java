package com.zalrelin.star.inour.sky.app.activity.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import app.core.SdkContext;
import app.strings.StringLookup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import com.zalrelin.star.inour.sky.app.greendao.ConstellationDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

/** The CONSTELLATION table as App.loadConstellations fills it. */
@RunWith(RobolectricTestRunner.class)
public class ConstellationTableTest {
    private String json;

    @Before
    public void loadAsApp() throws Exception {
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        SQLiteManager.instance = null;
        // The asset App opens, under its hidden name's token.
        InputStreamReader in = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets()
                .open(StringLookup.lookup(-3174502116565888578L)), "UTF-8");
        StringBuilder buffer = new StringBuilder();
        for (int c; (c = in.read()) != -1; ) buffer.append((char) c);
        json = buffer.toString();
        List<Constellation> constellations = new Gson().fromJson(json, new TypeToken<List<Constellation>>() {
        }.getType());
        for (Constellation constellation : constellations) {
            SQLiteManager.getInstance().getConstellationDao().insertOrReplace(constellation);
        }
    }

    @Test
    public void theAssetFillsTheTableWithEveryFieldAndAPicture() throws Exception {
        List<Constellation> rows = SQLiteManager.getInstance().getConstellationDao().loadAll();
        assertTrue(rows.size() >= 3);
        for (JsonElement entry : new Gson().fromJson(json, JsonArray.class)) {
            for (Field field : Constellation.class.getDeclaredFields()) {
                SerializedName key = field.getAnnotation(SerializedName.class);
                if (key != null) assertTrue(key.value(), entry.getAsJsonObject().has(key.value()));
            }
        }
        for (Constellation row : rows) {
            assertNotNull(row.getPic(), BitmapFactory.decodeStream(RuntimeEnvironment.getApplication()
                    .getAssets().open("skycultures/western/" + row.getPic() + ".png")));
        }
    }

    @Test
    public void onlyAStoredNameHasDetail() {
        // The query Stellarium.hasConstellationDetail makes.
        assertEquals(1, SQLiteManager.getInstance().getConstellationDao().queryBuilder()
                .where(ConstellationDao.Properties.Name.eq("Orion")).list().size());
        assertTrue(SQLiteManager.getInstance().getConstellationDao().queryBuilder()
                .where(ConstellationDao.Properties.Name.eq("Nowhere")).list().isEmpty());
    }
}
