package com.zalrelin.star.inour.sky.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Rows are keyed by the UUID text, so saving a log for a uuid replaces the one stored before.
 */
public class SubscribeLogDao extends AbstractDao<SubscribeLog, String> {

    public static final String TABLENAME = "SUBSCRIBE_LOG";

    public SubscribeLogDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SubscribeLogDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_LOG\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PURCHASING_ID\" TEXT," + // 1: purchasingId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"IS_SUBSCRIBE\" INTEGER NOT NULL ," + // 3: isSubscribe
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 4: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_LOG\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SubscribeLog entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String purchasingId = entity.getPurchasingId();
        if (purchasingId != null) {
            stmt.bindString(2, purchasingId);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getIsSubscribe());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SubscribeLog entity) {
        // Must bind the same positions as the SQLiteStatement overload above; change both
        // together.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String purchasingId = entity.getPurchasingId();
        if (purchasingId != null) {
            stmt.bindString(2, purchasingId);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getIsSubscribe());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SubscribeLog readEntity(Cursor cursor, int offset) {
        SubscribeLog entity = new SubscribeLog(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // purchasingId
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // isSubscribe
            cursor.getLong(offset + 4) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubscribeLog entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPurchasingId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setIsSubscribe(cursor.getInt(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
     }
    
    @Override
    public final String updateKeyAfterInsert(SubscribeLog entity, long rowId) {
        // The key is the uuid itself, so the SQLite row id is ignored.
        return entity.getUuid();
    }
    
    @Override
    public String getKey(SubscribeLog entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubscribeLog entity) {
        return entity.getUuid() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity SubscribeLog, for referencing column names. */
    public static class Properties {
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property PurchasingId = new Property(1, String.class, "purchasingId", false, "PURCHASING_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property IsSubscribe = new Property(3, int.class, "isSubscribe", false, "IS_SUBSCRIBE");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
    }

}
