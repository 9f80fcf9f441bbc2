/*
 * Maps BannerSection objects to the BANNER_SECTION SQLite table through greenDAO's AbstractDao,
 * keyed by the Long localID stored in the _id column. createTable and dropTable manage the schema.
 * The bind methods write an entity into statement slots 1 to 3, and the read methods take it back
 * from cursor columns offset, offset+1 and offset+2, in the same order as Properties. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity so that later updates and
 * deletes can find its row.
 */
package com.zalrelin.star.inour.sky.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class BannerSectionDao extends AbstractDao<BannerSection, Long> {

    public static final String TABLENAME = "BANNER_SECTION";

    /**
     * Properties of entity BannerSection.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order used by createTable, the bind methods and
         * the cursor reads.
         */
        public final static Property LocalID = new Property(0, Long.class,
                "localID", true, "_id");
        public final static Property ProductId = new Property(1, Long.class, "productId", false,
                "PRODUCT_ID");
        public final static Property ProductSort = new Property(2, int.class, "productSort", false,
                "PRODUCT_SORT");
    }


    public BannerSectionDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public BannerSectionDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_SECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localID
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 1: productId
                "\"PRODUCT_SORT\" INTEGER NOT NULL );"); // 2: productSort
        // The unique index lets each productId appear in at most one row, so inserting a second
        // row with the same productId breaks the constraint and fails.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BANNER_SECTION_PRODUCT_ID" +
                " ON \"BANNER_SECTION\" (\"PRODUCT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_SECTION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BannerSection entity) {
        stmt.clearBindings();

        Long localID = entity.getLocalID();
        // When localID is null, slot 1 stays cleared to NULL, so SQLite assigns the next
        // AUTOINCREMENT id on insert.
        if (localID != null) {
            stmt.bindLong(1, localID);
        }
        // getProductId returns a Long that is unboxed here, so a null productId throws
        // NullPointerException before the NOT NULL column is reached.
        stmt.bindLong(2, entity.getProductId());
        stmt.bindLong(3, entity.getProductSort());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BannerSection entity) {
        stmt.clearBindings();

        Long localID = entity.getLocalID();
        if (localID != null) {
            stmt.bindLong(1, localID);
        }
        stmt.bindLong(2, entity.getProductId());
        stmt.bindLong(3, entity.getProductSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BannerSection readEntity(Cursor cursor, int offset) {
        BannerSection entity = new BannerSection(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localID
                cursor.getLong(offset + 1), // productId
                cursor.getInt(offset + 2) // productSort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerSection entity, int offset) {
        entity.setLocalID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.getLong(offset + 1));
        entity.setProductSort(cursor.getInt(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(BannerSection entity, long rowId) {
        entity.setLocalID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BannerSection entity) {
        if (entity != null) {
            return entity.getLocalID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BannerSection entity) {
        // Expects a non-null entity, whereas getKey returns null when given null.
        return entity.getLocalID() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
