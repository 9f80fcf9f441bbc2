/*
 * Sets up the whole schema at version 6. It creates and drops each of its eight tables in one
 * fixed order, and registers each DAO class so that sessions can build DAOs from it. It also opens
 * sessions over a single shared database. The constructor has to run before newSession, because
 * registerDaoClass fills the daoConfigMap that DaoSession clones. DevOpenHelper handles any
 * upgrade by dropping all eight tables and calling onCreate, which recreates them empty.
 */
package com.zalrelin.star.inour.sky.app.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to each OpenHelper. Raising it makes the helper call
     * onUpgrade on an existing database, and in DevOpenHelper that deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Each call creates only its own table. A new DAO needs a line here, in dropAllTables and
        // in the constructor's registerDaoClass list.
        BannerSectionDao.createTable(db, ifNotExists);
        ConstellationDao.createTable(db, ifNotExists);
        LangOffilineDao.createTable(db, ifNotExists);
        LogDataDao.createTable(db, ifNotExists);
        NewsBeansDao.createTable(db, ifNotExists);
        ProductBeanDao.createTable(db, ifNotExists);
        SectionDao.createTable(db, ifNotExists);
        SubscribeLogDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        BannerSectionDao.dropTable(db, ifExists);
        ConstellationDao.dropTable(db, ifExists);
        LangOffilineDao.dropTable(db, ifExists);
        LogDataDao.dropTable(db, ifExists);
        NewsBeansDao.dropTable(db, ifExists);
        ProductBeanDao.dropTable(db, ifExists);
        SectionDao.dropTable(db, ifExists);
        SubscribeLogDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the named database and runs onCreate or onUpgrade first when needed,
        // so the session starts on an up-to-date schema.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase so both constructors take the
        // same path.
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call adds that DAO's config to daoConfigMap; DaoSession fails at
     * construction for any DAO left out of this list.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BannerSectionDao.class);
        registerDaoClass(ConstellationDao.class);
        registerDaoClass(LangOffilineDao.class);
        registerDaoClass(LogDataDao.class);
        registerDaoClass(NewsBeansDao.class);
        registerDaoClass(ProductBeanDao.class);
        registerDaoClass(SectionDao.class);
        registerDaoClass(SubscribeLogDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps one object per row within a session, so loading the same id twice
        // returns the same entity instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(org.greenrobot.greendao.database.Database, boolean)} in {@link #onCreate(org.greenrobot.greendao.database.Database)}.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs on a fresh database and, in DevOpenHelper, right
            // after every table has been dropped, so none of the tables exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true tolerates tables missing from the old schema. The drop must come before
            // onCreate, or CREATE TABLE without IF NOT EXISTS would fail on tables that still
            // exist.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
