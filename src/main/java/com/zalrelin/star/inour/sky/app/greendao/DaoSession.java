package com.zalrelin.star.inour.sky.app.greendao;

import h.a.b.c_2;
import h.a.b.j.a;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * One session holds one DAO per table, all sharing db and the identity scope type given at
 * construction.
 */
public class DaoSession extends c_2 {

    private final a bannerSectionDaoConfig;
    private final a constellationDaoConfig;
    private final a langOffilineDaoConfig;
    private final a logDataDaoConfig;
    private final a newsBeansDaoConfig;
    private final a productBeanDaoConfig;
    private final a sectionDaoConfig;
    private final a subscribeLogDaoConfig;

    private final BannerSectionDao bannerSectionDao;
    private final ConstellationDao constellationDao;
    private final LangOffilineDao langOffilineDao;
    private final LogDataDao logDataDao;
    private final NewsBeansDao newsBeansDao;
    private final ProductBeanDao productBeanDao;
    private final SectionDao sectionDao;
    private final SubscribeLogDao subscribeLogDao;

    public DaoSession(h.a.b.h.a db, IdentityScopeType type, Map<Class<? extends h.a.b.a<?, ?>>, a> daoConfigMap) {
        super(db);

        // A DAO class missing from daoConfigMap makes get return null, so clone throws
        // NullPointerException. Every DAO used here must be registered in DaoMaster. g(type) is
        // applied to the clone, not to the map entry that every session receives.
        bannerSectionDaoConfig = daoConfigMap.get(BannerSectionDao.class).clone();
        bannerSectionDaoConfig.g(type);

        constellationDaoConfig = daoConfigMap.get(ConstellationDao.class).clone();
        constellationDaoConfig.g(type);

        langOffilineDaoConfig = daoConfigMap.get(LangOffilineDao.class).clone();
        langOffilineDaoConfig.g(type);

        logDataDaoConfig = daoConfigMap.get(LogDataDao.class).clone();
        logDataDaoConfig.g(type);

        newsBeansDaoConfig = daoConfigMap.get(NewsBeansDao.class).clone();
        newsBeansDaoConfig.g(type);

        productBeanDaoConfig = daoConfigMap.get(ProductBeanDao.class).clone();
        productBeanDaoConfig.g(type);

        sectionDaoConfig = daoConfigMap.get(SectionDao.class).clone();
        sectionDaoConfig.g(type);

        subscribeLogDaoConfig = daoConfigMap.get(SubscribeLogDao.class).clone();
        subscribeLogDaoConfig.g(type);

        // Each DAO is built only after all configs are ready, and gets its own config plus this
        // session.
        bannerSectionDao = new BannerSectionDao(bannerSectionDaoConfig, this);
        constellationDao = new ConstellationDao(constellationDaoConfig, this);
        langOffilineDao = new LangOffilineDao(langOffilineDaoConfig, this);
        logDataDao = new LogDataDao(logDataDaoConfig, this);
        newsBeansDao = new NewsBeansDao(newsBeansDaoConfig, this);
        productBeanDao = new ProductBeanDao(productBeanDaoConfig, this);
        sectionDao = new SectionDao(sectionDaoConfig, this);
        subscribeLogDao = new SubscribeLogDao(subscribeLogDaoConfig, this);

        // Registration pairs each entity class with its DAO; a DAO left out here is still
        // reachable through its getter.
        registerDao(BannerSection.class, bannerSectionDao);
        registerDao(Constellation.class, constellationDao);
        registerDao(LangOffiline.class, langOffilineDao);
        registerDao(LogData.class, logDataDao);
        registerDao(NewsBeans.class, newsBeansDao);
        registerDao(ProductBean.class, productBeanDao);
        registerDao(Section.class, sectionDao);
        registerDao(SubscribeLog.class, subscribeLogDao);
    }
    
    /**
     * Calls c() on every config this session holds, so any DAO added to the session needs a
     * matching line here.
     */
    public void clear() {
        bannerSectionDaoConfig.c();
        constellationDaoConfig.c();
        langOffilineDaoConfig.c();
        logDataDaoConfig.c();
        newsBeansDaoConfig.c();
        productBeanDaoConfig.c();
        sectionDaoConfig.c();
        subscribeLogDaoConfig.c();
    }

    public BannerSectionDao getBannerSectionDao() {
        return bannerSectionDao;
    }

    public ConstellationDao getConstellationDao() {
        return constellationDao;
    }

    public LangOffilineDao getLangOffilineDao() {
        return langOffilineDao;
    }

    public LogDataDao getLogDataDao() {
        return logDataDao;
    }

    public NewsBeansDao getNewsBeansDao() {
        return newsBeansDao;
    }

    public ProductBeanDao getProductBeanDao() {
        return productBeanDao;
    }

    public SectionDao getSectionDao() {
        return sectionDao;
    }

    public SubscribeLogDao getSubscribeLogDao() {
        return subscribeLogDao;
    }

}
