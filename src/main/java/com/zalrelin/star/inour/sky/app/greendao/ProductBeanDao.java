/*
 * Maps each `ProductBean` to one row of the PRODUCT_BEAN SQLite table through greenDAO's
 * `AbstractDao`, using the `id` field as the key. Four places describe the same 24 columns in the
 * same order: the `Properties` ordinals, the `createTable` SQL, the 1-based indexes in
 * `bindValues`, and the offset-based reads in `readEntity`. A column added or moved in one of them
 * must be mirrored in all the others. Booleans are stored as 0/1 integers and dates as epoch
 * milliseconds. When a row is inserted without an id, `updateKeyAfterInsert` copies SQLite's new
 * row id back into the entity.
 */
package com.zalrelin.star.inour.sky.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.Date;

public class ProductBeanDao extends AbstractDao<ProductBean, Long> {

    /**
     * Must equal the table name hard-coded in the `createTable` and `dropTable` SQL strings, which
     * don't reference this constant.
     */
    public static final String TABLENAME = "PRODUCT_BEAN";

    /**
     * Properties of entity ProductBean.
     */
    public static class Properties {
        /**
         * Each property pairs a column ordinal with the Java type, the bean field name and the
         * column name. Only this one is flagged as the primary key, and it maps to the `_id`
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductType = new Property(1, String.class, "productType", false, "PRODUCT_TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Details = new Property(3, String.class, "details", false, "DETAILS");
        public final static Property Introduction = new Property(4, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Price = new Property(5, String.class, "price", false, "PRICE");
        public final static Property ProductId = new Property(6, String.class, "productId", false, "PRODUCT_ID");
        public final static Property PicUrl = new Property(7, String.class, "picUrl", false, "PIC_URL");
        public final static Property PicDetailsUrl = new Property(8, String.class, "picDetailsUrl", false, "PIC_DETAILS_URL");
        public final static Property ProductUrl = new Property(9, String.class, "productUrl", false, "PRODUCT_URL");
        public final static Property Size = new Property(10, String.class, "size", false, "SIZE");
        public final static Property Search = new Property(11, String.class, "search", false, "SEARCH");
        public final static Property Culture = new Property(12, String.class, "culture", false, "CULTURE");
        public final static Property ProProductId = new Property(13, String.class, "proProductId", false, "PRO_PRODUCT_ID");
        public final static Property ProPrice = new Property(14, String.class, "proPrice", false, "PRO_PRICE");
        public final static Property Uuid = new Property(15, String.class, "uuid", false, "UUID");
        /**
         * The `boolean` and `int` properties correspond to NOT NULL INTEGER columns. Nullable
         * String and Date properties correspond to columns that accept NULL.
         */
        public final static Property IsGrounded = new Property(16, boolean.class, "isGrounded", false, "IS_GROUNDED");
        public final static Property Priority = new Property(17, int.class, "priority", false, "PRIORITY");
        /**
         * A Date property whose column holds the `getTime()` milliseconds value.
         */
        public final static Property CreateTime = new Property(18, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property ShouldShowTag = new Property(19, boolean.class, "shouldShowTag", false, "SHOULD_SHOW_TAG");
        public final static Property Type = new Property(20, int.class, "type", false, "TYPE");
        public final static Property HasApplied = new Property(21, boolean.class, "hasApplied", false, "HAS_APPLIED");
        public final static Property Status = new Property(22, int.class, "status", false, "STATUS");
        public final static Property HasPurchased = new Property(23, boolean.class, "hasPurchased", false, "HAS_PURCHASED");
    }

    /**
     * Builds a DAO from configuration alone, without a `DaoSession`.
     */
    public ProductBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Same as above, but also attaches the session this DAO belongs to.
     */
    public ProductBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With `ifNotExists` true, creating an existing table is a no-op. With false, the SQL
        // fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // `_id INTEGER PRIMARY KEY` makes the key an alias of SQLite's rowid, so an insert that
        // leaves it NULL gets the next row id automatically. Primitive fields get NOT NULL columns
        // because `bindValues` always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PRODUCT_TYPE\" TEXT," + // 1: productType
                "\"TITLE\" TEXT," + // 2: title
                "\"DETAILS\" TEXT," + // 3: details
                "\"INTRODUCTION\" TEXT," + // 4: introduction
                "\"PRICE\" TEXT," + // 5: price
                "\"PRODUCT_ID\" TEXT," + // 6: productId
                "\"PIC_URL\" TEXT," + // 7: picUrl
                "\"PIC_DETAILS_URL\" TEXT," + // 8: picDetailsUrl
                "\"PRODUCT_URL\" TEXT," + // 9: productUrl
                "\"SIZE\" TEXT," + // 10: size
                "\"SEARCH\" TEXT," + // 11: search
                "\"CULTURE\" TEXT," + // 12: culture
                "\"PRO_PRODUCT_ID\" TEXT," + // 13: proProductId
                "\"PRO_PRICE\" TEXT," + // 14: proPrice
                "\"UUID\" TEXT," + // 15: uuid
                "\"IS_GROUNDED\" INTEGER NOT NULL ," + // 16: isGrounded
                "\"PRIORITY\" INTEGER NOT NULL ," + // 17: priority
                "\"CREATE_TIME\" INTEGER," + // 18: createTime
                "\"SHOULD_SHOW_TAG\" INTEGER NOT NULL ," + // 19: shouldShowTag
                "\"TYPE\" INTEGER NOT NULL ," + // 20: type
                "\"HAS_APPLIED\" INTEGER NOT NULL ," + // 21: hasApplied
                "\"STATUS\" INTEGER NOT NULL ," + // 22: status
                "\"HAS_PURCHASED\" INTEGER NOT NULL );"); // 23: hasPurchased
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With `ifExists` false, dropping a table that doesn't exist makes `execSQL` fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, ProductBean entity) {
        // greenDAO reuses prepared statements across entities. Clearing first ensures that a null
        // field on this entity is stored as NULL instead of keeping the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        // SQL parameters are 1-based, so a column at ordinal n is bound at index n + 1; for
        // example `uuid`, ordinal 15, binds at 16. A null id is left unbound, which stores NULL,
        // and on insert SQLite then assigns a row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String productType = entity.getProductType();
        if (productType != null) {
            stmt.bindString(2, productType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(4, details);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(5, introduction);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(7, productId);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String picDetailsUrl = entity.getPicDetailsUrl();
        if (picDetailsUrl != null) {
            stmt.bindString(9, picDetailsUrl);
        }
 
        String productUrl = entity.getProductUrl();
        if (productUrl != null) {
            stmt.bindString(10, productUrl);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(11, size);
        }
 
        String search = entity.getSearch();
        if (search != null) {
            stmt.bindString(12, search);
        }
 
        String culture = entity.getCulture();
        if (culture != null) {
            stmt.bindString(13, culture);
        }
 
        String proProductId = entity.getProProductId();
        if (proProductId != null) {
            stmt.bindString(14, proProductId);
        }
 
        String proPrice = entity.getProPrice();
        if (proPrice != null) {
            stmt.bindString(15, proPrice);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(16, uuid);
        }
        // Booleans are written as 1 for true and 0 for false. Ints are widened to long by
        // `bindLong`.
        stmt.bindLong(17, entity.getIsGrounded() ? 1L: 0L);
        stmt.bindLong(18, entity.getPriority());
 
        // A non-null Date is stored as its milliseconds since the epoch. For example, `new
        // Date(1000)` binds 1000. A null Date stays unbound and becomes NULL.
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(19, createTime.getTime());
        }
        stmt.bindLong(20, entity.getShouldShowTag() ? 1L: 0L);
        stmt.bindLong(21, entity.getType());
        stmt.bindLong(22, entity.getHasApplied() ? 1L: 0L);
        stmt.bindLong(23, entity.getStatus());
        stmt.bindLong(24, entity.getHasPurchased() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, ProductBean entity) {
        // Same binding as the `SQLiteStatement` overload, but against greenDAO's
        // `DatabaseStatement` wrapper. The two bodies must be changed together or rows will differ
        // depending on which statement type greenDAO uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String productType = entity.getProductType();
        if (productType != null) {
            stmt.bindString(2, productType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(4, details);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(5, introduction);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(7, productId);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String picDetailsUrl = entity.getPicDetailsUrl();
        if (picDetailsUrl != null) {
            stmt.bindString(9, picDetailsUrl);
        }
 
        String productUrl = entity.getProductUrl();
        if (productUrl != null) {
            stmt.bindString(10, productUrl);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(11, size);
        }
 
        String search = entity.getSearch();
        if (search != null) {
            stmt.bindString(12, search);
        }
 
        String culture = entity.getCulture();
        if (culture != null) {
            stmt.bindString(13, culture);
        }
 
        String proProductId = entity.getProProductId();
        if (proProductId != null) {
            stmt.bindString(14, proProductId);
        }
 
        String proPrice = entity.getProPrice();
        if (proPrice != null) {
            stmt.bindString(15, proPrice);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(16, uuid);
        }
        stmt.bindLong(17, entity.getIsGrounded() ? 1L: 0L);
        stmt.bindLong(18, entity.getPriority());
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(19, createTime.getTime());
        }
        stmt.bindLong(20, entity.getShouldShowTag() ? 1L: 0L);
        stmt.bindLong(21, entity.getType());
        stmt.bindLong(22, entity.getHasApplied() ? 1L: 0L);
        stmt.bindLong(23, entity.getStatus());
        stmt.bindLong(24, entity.getHasPurchased() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // `offset` is the cursor column where this entity's columns begin, so the key sits at
        // `offset + 0`. A NULL key reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductBean readEntity(Cursor cursor, int offset) {
        // Each cursor value is passed by position to the all-arguments constructor, in column
        // ordinal order. Nullable columns turn SQL NULL into Java null. Boolean columns read as
        // `getShort(...) != 0`, so 1 gives true and 0 gives false. `createTime` milliseconds are
        // wrapped back into a new `Date`.
        ProductBean entity = new ProductBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // productType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // details
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // introduction
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // price
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // productId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // picDetailsUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // productUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // size
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // search
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // culture
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // proProductId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // proPrice
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // uuid
            cursor.getShort(offset + 16) != 0, // isGrounded
            cursor.getInt(offset + 17), // priority
            cursor.isNull(offset + 18) ? null : new Date(cursor.getLong(offset + 18)), // createTime
            cursor.getShort(offset + 19) != 0, // shouldShowTag
            cursor.getInt(offset + 20), // type
            cursor.getShort(offset + 21) != 0, // hasApplied
            cursor.getInt(offset + 22), // status
            cursor.getShort(offset + 23) != 0 // hasPurchased
        );
        // The caller owns the returned instance. Nothing here caches it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductBean entity, int offset) {
        // Fills an existing bean in place instead of allocating a new one. Every field, the id
        // included, is overwritten from the row at `offset` using the same NULL and 0/1 rules as
        // the constructor-based read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetails(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntroduction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPicDetailsUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProductUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSize(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSearch(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCulture(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProProductId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProPrice(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUuid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsGrounded(cursor.getShort(offset + 16) != 0);
        entity.setPriority(cursor.getInt(offset + 17));
        entity.setCreateTime(cursor.isNull(offset + 18) ? null : new Date(cursor.getLong(offset + 18)));
        entity.setShouldShowTag(cursor.getShort(offset + 19) != 0);
        entity.setType(cursor.getInt(offset + 20));
        entity.setHasApplied(cursor.getShort(offset + 21) != 0);
        entity.setStatus(cursor.getInt(offset + 22));
        entity.setHasPurchased(cursor.getShort(offset + 23) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ProductBean entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. For example, inserting a bean
        // whose id is null into a table whose highest row id is 6 yields 7, which is set on the
        // entity and returned. Later updates and deletes can then find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProductBean entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProductBean entity) {
        // True once the entity has an id, whether it was set by the caller or by
        // `updateKeyAfterInsert`. Unlike `getKey`, this expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Reports that rows of this table may be updated in place, keyed by `_id`.
        return true;
    }
    
}
