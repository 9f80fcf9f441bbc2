/*
 * Holds one DAO per entity type for a single session over one database. The constructor takes the
 * configs DaoMaster registered and clones each, so this session gets its own identity scope of the
 * requested type. It then builds each DAO with that config and this session, and registers the DAO
 * under its entity class for the base class's generic lookups. The configs stay in fields so that
 * clear can empty every identity cache, and the getters return the same DAO instances for the
 * whole life of the session.
 */
package com.zalrelin.star.inour.sky.app.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, belonging only to this session once cloned; clear works through these
     * fields, not through the DAOs.
     */
    private final DaoConfig bannerSectionDaoConfig;
    private final DaoConfig constellationDaoConfig;
    private final DaoConfig langOffilineDaoConfig;
    private final DaoConfig logDataDaoConfig;
    private final DaoConfig newsBeansDaoConfig;
    private final DaoConfig productBeanDaoConfig;
    private final DaoConfig sectionDaoConfig;
    private final DaoConfig subscribeLogDaoConfig;

    /**
     * Created once in the constructor and returned unchanged by the getters below; each DAO holds
     * a reference back to this session.
     */
    private final BannerSectionDao bannerSectionDao;
    private final ConstellationDao constellationDao;
    private final LangOffilineDao langOffilineDao;
    private final LogDataDao logDataDao;
    private final NewsBeansDao newsBeansDao;
    private final ProductBeanDao productBeanDao;
    private final SectionDao sectionDao;
    private final SubscribeLogDao subscribeLogDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // A DAO class missing from daoConfigMap makes get return null, so clone throws
        // NullPointerException. Every DAO used here must be registered in DaoMaster. initIdentityScope(type) is
        // applied to the clone, not to the map entry that every session receives.
        bannerSectionDaoConfig = daoConfigMap.get(BannerSectionDao.class).clone();
        bannerSectionDaoConfig.initIdentityScope(type);

        constellationDaoConfig = daoConfigMap.get(ConstellationDao.class).clone();
        constellationDaoConfig.initIdentityScope(type);

        langOffilineDaoConfig = daoConfigMap.get(LangOffilineDao.class).clone();
        langOffilineDaoConfig.initIdentityScope(type);

        logDataDaoConfig = daoConfigMap.get(LogDataDao.class).clone();
        logDataDaoConfig.initIdentityScope(type);

        newsBeansDaoConfig = daoConfigMap.get(NewsBeansDao.class).clone();
        newsBeansDaoConfig.initIdentityScope(type);

        productBeanDaoConfig = daoConfigMap.get(ProductBeanDao.class).clone();
        productBeanDaoConfig.initIdentityScope(type);

        sectionDaoConfig = daoConfigMap.get(SectionDao.class).clone();
        sectionDaoConfig.initIdentityScope(type);

        subscribeLogDaoConfig = daoConfigMap.get(SubscribeLogDao.class).clone();
        subscribeLogDaoConfig.initIdentityScope(type);

        // Runs only after every clone and initIdentityScope call, so each DAO receives a config
        // whose identity scope is already set up.
        bannerSectionDao = new BannerSectionDao(bannerSectionDaoConfig, this);
        constellationDao = new ConstellationDao(constellationDaoConfig, this);
        langOffilineDao = new LangOffilineDao(langOffilineDaoConfig, this);
        logDataDao = new LogDataDao(logDataDaoConfig, this);
        newsBeansDao = new NewsBeansDao(newsBeansDaoConfig, this);
        productBeanDao = new ProductBeanDao(productBeanDaoConfig, this);
        sectionDao = new SectionDao(sectionDaoConfig, this);
        subscribeLogDao = new SubscribeLogDao(subscribeLogDaoConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession methods that take an entity or
        // an entity class can find the matching DAO.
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
     * Calls clearIdentityScope() on every config this session holds, so any DAO added to the session needs a
     * matching line here.
     */
    public void clear() {
        // Only cached objects are dropped and the rows in the database stay as they are; later
        // loads build fresh entity instances.
        bannerSectionDaoConfig.clearIdentityScope();
        constellationDaoConfig.clearIdentityScope();
        langOffilineDaoConfig.clearIdentityScope();
        logDataDaoConfig.clearIdentityScope();
        newsBeansDaoConfig.clearIdentityScope();
        productBeanDaoConfig.clearIdentityScope();
        sectionDaoConfig.clearIdentityScope();
        subscribeLogDaoConfig.clearIdentityScope();
    }

    public BannerSectionDao getBannerSectionDao() {
        return bannerSectionDao;
    }

    /**
     * Returns the instance built in the constructor, so repeated calls share one identity cache
     * for Constellation rows.
     */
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
