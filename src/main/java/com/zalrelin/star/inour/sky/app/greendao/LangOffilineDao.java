/*
 * Maps LangOffiline entities to the LANG_OFFILINE SQLite table for greenDAO, keyed by the text in
 * EXPR rather than by a numeric row id. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's fields into a statement for AbstractDao, and readKey and
 * both readEntity methods turn cursor rows back into keys and objects. Each column keeps one index
 * in the schema, the bind calls, the cursor reads and Properties: column i is bound at position i
 * + 1 and read at offset + i, so changing the column order means changing all four together.
 */
package com.zalrelin.star.inour.sky.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class LangOffilineDao extends AbstractDao<LangOffiline, String> {

    public static final String TABLENAME = "LANG_OFFILINE";

    public LangOffilineDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public LangOffilineDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added, so calling this on a database that
        // already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LANG_OFFILINE\" (" +
                "\"TIME\" INTEGER NOT NULL ," + // 0: time
                "\"EXPR\" TEXT PRIMARY KEY NOT NULL ," + // 1: expr
                "\"RESULT\" TEXT," + // 2: result
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANG_OFFILINE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LangOffiline entity) {
        // Clearing first matters when a statement is reused: a field skipped below because it is
        // null would otherwise keep the previous entity's value, while a cleared slot binds SQL
        // NULL.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getTime());
 
        String expr = entity.getExpr();
        // EXPR is the NOT NULL primary key, so an entity whose expr is null leaves position 2 as
        // NULL and its insert fails on that constraint.
        if (expr != null) {
            stmt.bindString(2, expr);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(3, result);
        }
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LangOffiline entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getTime());
 
        String expr = entity.getExpr();
        if (expr != null) {
            stmt.bindString(2, expr);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(3, result);
        }
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 1 (EXPR), not column 0, so it is read at offset + 1; offset is where
        // this entity's first column sits in the cursor.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public LangOffiline readEntity(Cursor cursor, int offset) {
        LangOffiline entity = new LangOffiline(
            cursor.getLong(offset + 0), // time
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // expr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // result
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LangOffiline entity, int offset) {
        entity.setTime(cursor.getLong(offset + 0));
        entity.setExpr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResult(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(LangOffiline entity, long rowId) {
        // The table key is text, so the SQLite rowId is ignored and the entity's own expr is
        // returned as its key.
        return entity.getExpr();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LangOffiline entity) {
        if(entity != null) {
            return entity.getExpr();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LangOffiline entity) {
        // The entity must not be null here; it counts as keyed whenever expr is non-null.
        return entity.getExpr() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity LangOffiline, for referencing column names. */
    public static class Properties {
        /**
         * The first argument is the column index shared with the schema and cursor reads, and true
         * in the fourth marks EXPR as the primary key.
         */
        public final static Property Time = new Property(0, long.class, "time", false, "TIME");
        public final static Property Expr = new Property(1, String.class, "expr", true, "EXPR");
        public final static Property Result = new Property(2, String.class, "result", false, "RESULT");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }

}
