package com.zalrelin.star.inour.sky.app.greendao.utils;

import android.content.Context;

import app.core.SdkContext;

import com.zalrelin.star.inour.sky.app.greendao.BannerSectionDao;
import com.zalrelin.star.inour.sky.app.greendao.ConstellationDao;
import com.zalrelin.star.inour.sky.app.greendao.DaoMaster;
import com.zalrelin.star.inour.sky.app.greendao.DaoSession;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeansDao;
import com.zalrelin.star.inour.sky.app.greendao.ProductBeanDao;
import com.zalrelin.star.inour.sky.app.greendao.SectionDao;
import com.zalrelin.star.inour.sky.app.greendao.SubscribeLogDao;

/**
 * One greenDAO session over the app's database, opened on first use with the context that
 * SdkContext holds (App.onCreate sets it first).
 */
public class SQLiteManager {
    public static final String DB_NAME = "sky.db";
    public static volatile SQLiteManager instance;

    public DaoSession daoSession;

    public static SQLiteManager getInstance() {
        if (instance == null) {
            synchronized (SQLiteManager.class) {
                if (instance == null) {
                    instance = new SQLiteManager(SdkContext.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    public SQLiteManager(Context context) {
        daoSession = DaoMaster.newDevSession(context.getApplicationContext(), DB_NAME);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public ProductBeanDao getProductDao() {
        return daoSession.getProductBeanDao();
    }

    public NewsBeansDao getNewsBeansDao() {
        return daoSession.getNewsBeansDao();
    }

    public SubscribeLogDao getSubscribeLogDao() {
        return daoSession.getSubscribeLogDao();
    }

    public ConstellationDao getConstellationDao() {
        return daoSession.getConstellationDao();
    }

    public SectionDao getSectionDao() {
        return daoSession.getSectionDao();
    }

    public BannerSectionDao getBannerSectionDao() {
        return daoSession.getBannerSectionDao();
    }
}
