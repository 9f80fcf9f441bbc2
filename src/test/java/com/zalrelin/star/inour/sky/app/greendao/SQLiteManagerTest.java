package com.zalrelin.star.inour.sky.app.greendao;

import static org.junit.Assert.assertEquals;

import app.core.SdkContext;
import app.device.settings.LogDataStore;

import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteManagerTest {

    @Test
    public void eachStoredEntityComesBackFromTheDatabase() {
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        SQLiteManager.instance = null;
        SQLiteManager db = SQLiteManager.getInstance();

        ProductBean product = new ProductBean();
        product.setId(7L);
        product.setTitle("pack");
        db.getProductDao().insert(product);
        NewsBeans news = new NewsBeans();
        news.setId(8L);
        news.setTitle("news");
        db.getNewsBeansDao().insert(news);
        Constellation constellation = new Constellation();
        constellation.setId(9L);
        constellation.setName("Orion");
        db.getConstellationDao().insert(constellation);
        db.getSectionDao().insert(new Section(null, 7L, "tab", 1, 2));
        db.getBannerSectionDao().insert(new BannerSection(null, 7L, 3));
        db.getSubscribeLogDao().insertOrReplace(new SubscribeLog("u1", "sku", 1, 1, 5L));
        LogDataStore.saveLog(new LogData(11L, "event", "k", "v", null, null, null, null, null, null));
        db.getDaoSession().clear();

        assertEquals("pack", db.getProductDao().load(7L).getTitle());
        assertEquals("news", db.getNewsBeansDao().load(8L).getTitle());
        assertEquals("Orion", db.getConstellationDao().load(9L).getName());
        assertEquals("tab", db.getSectionDao().loadAll().get(0).getSectionType());
        assertEquals(3, db.getBannerSectionDao().loadAll().get(0).getProductSort());
        assertEquals("sku", db.getSubscribeLogDao().load("u1").getPurchasingId());
        assertEquals("v", LogDataStore.loadLogs().get(0).getA2());
    }
}
