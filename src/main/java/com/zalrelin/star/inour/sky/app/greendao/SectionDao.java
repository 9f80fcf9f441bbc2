package com.zalrelin.star.inour.sky.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps Section to SECTION. The column positions used in the bind and read methods must match the
 * Properties ordinals.
 */
public class SectionDao extends AbstractDao<Section, Long> {

    public static final String TABLENAME = "SECTION";

    /**
     * Properties of entity Section.
     */
    public static class Properties {
        public final static Property LocalID = new Property(0, Long.class, "localID", true, "_id");
        public final static Property ProductId = new Property(1, Long.class, "productId", false,
                "PRODUCT_ID");
        public final static Property SectionType = new Property(2, String.class, "sectionType", false,
                "SECTION_TYPE");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        public final static Property ProductSort = new Property(4, int.class, "productSort", false,
                "PRODUCT_SORT");
    }


    public SectionDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SectionDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localID
                "\"PRODUCT_ID\" INTEGER," + // 1: productId
                "\"SECTION_TYPE\" TEXT," + // 2: sectionType
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"PRODUCT_SORT\" INTEGER NOT NULL );"); // 4: productSort
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECTION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Section entity) {
        stmt.clearBindings();

        Long localID = entity.getLocalID();
        if (localID != null) {
            stmt.bindLong(1, localID);
        }
        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(2, productId);
        }
        String sectionType = entity.getSectionType();
        if (sectionType != null) {
            stmt.bindString(3, sectionType);
        }
        stmt.bindLong(4, entity.getSort());
        stmt.bindLong(5, entity.getProductSort());
    }

    /**
     * This does the same binding for the other statement type, so keep both methods in step.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Section entity) {
        stmt.clearBindings();

        Long localID = entity.getLocalID();
        if (localID != null) {
            stmt.bindLong(1, localID);
        }
        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(2, productId);
        }
        String sectionType = entity.getSectionType();
        if (sectionType != null) {
            stmt.bindString(3, sectionType);
        }
        stmt.bindLong(4, entity.getSort());
        stmt.bindLong(5, entity.getProductSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Section readEntity(Cursor cursor, int offset) {
        Section entity = new Section(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localID
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // productId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sectionType
                cursor.getInt(offset + 3), // sort
                cursor.getInt(offset + 4) // productSort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Section entity, int offset) {
        entity.setLocalID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSectionType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
        entity.setProductSort(cursor.getInt(offset + 4));
    }

    @Override
    public final Long updateKeyAfterInsert(Section entity, long rowId) {
        entity.setLocalID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Section entity) {
        if (entity != null) {
            return entity.getLocalID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Section entity) {
        return entity.getLocalID() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
