/*
 * Maps NewsBeans objects to the NEWS_BEANS SQLite table for greenDAO, with an auto-incremented _id
 * key followed by nine data columns. On insert the bindValues overloads write the fields into a
 * statement, SQLite assigns an id when none was set, and updateKeyAfterInsert copies that id back
 * into the object; reads go through readKey and the readEntity methods. Two types are converted on
 * the way: pubDate is stored as epoch milliseconds and hasRead as 1 or 0. Each column keeps one
 * index everywhere: bind position i + 1, cursor position offset + i, and Properties ordinal i.
 */
package com.zalrelin.star.inour.sky.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.Date;

public class NewsBeansDao extends AbstractDao<NewsBeans, Long> {

    public static final String TABLENAME = "NEWS_BEANS";

    public NewsBeansDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public NewsBeansDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the highest
        // row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_BEANS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"AUTHOR\" TEXT," + // 2: author
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"PUB_DATE\" INTEGER," + // 4: pubDate
                "\"LINK\" TEXT," + // 5: link
                "\"PICTURE\" TEXT," + // 6: picture
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: updateTime
                "\"HAS_READ\" INTEGER NOT NULL );"); // 9: hasRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_BEANS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NewsBeans entity) {
        // Clearing first leaves every skipped slot as SQL NULL; for position 1 that is what lets
        // SQLite pick the id when the entity has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, which an INTEGER PRIMARY KEY column replaces with a
        // new row id; a set id targets that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Date pubDate = entity.getPubDate();
        if (pubDate != null) {
            // The date is stored as milliseconds since the epoch; a pubDate one second after the
            // epoch is stored as 1000.
            stmt.bindLong(5, pubDate.getTime());
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(6, link);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(7, picture);
        }
        // type, updateTime and hasRead are primitives, so they are always bound, as their NOT NULL
        // columns require.
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getUpdateTime());
        // true is stored as 1 and false as 0.
        stmt.bindLong(10, entity.getHasRead() ? 1L: 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NewsBeans entity) {
        // Mirrors the SQLiteStatement overload position for position, so change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Date pubDate = entity.getPubDate();
        if (pubDate != null) {
            stmt.bindLong(5, pubDate.getTime());
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(6, link);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(7, picture);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getHasRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // id is boxed, so a NULL in the key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewsBeans readEntity(Cursor cursor, int offset) {
        // pubDate is rebuilt from milliseconds only when its column is not NULL, and hasRead is
        // true for any nonzero stored value, not only 1; arguments must stay in the NewsBeans
        // constructor's order.
        NewsBeans entity = new NewsBeans(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // pubDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // link
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picture
            cursor.getInt(offset + 7), // type
            cursor.getLong(offset + 8), // updateTime
            cursor.getShort(offset + 9) != 0 // hasRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsBeans entity, int offset) {
        // Same conversions as the constructor path above, applied through setters to an existing
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPubDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setLink(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicture(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setHasRead(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(NewsBeans entity, long rowId) {
        // Called after an insert with SQLite's row id, so an object inserted with a null id holds
        // its new id afterwards; with no ids set explicitly, the third row inserted into an empty
        // table gets id 3.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewsBeans entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NewsBeans entity) {
        // The entity must not be null here; it counts as keyed once id is set, either by the
        // caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity NewsBeans, for referencing column names. */
    public static class Properties {
        /**
         * The true flag marks Id as the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * PubDate is typed as Date here although its column holds an INTEGER; the DAO converts
         * between the two.
         */
        public final static Property PubDate = new Property(4, Date.class, "pubDate", false, "PUB_DATE");
        public final static Property Link = new Property(5, String.class, "link", false, "LINK");
        public final static Property Picture = new Property(6, String.class, "picture", false, "PICTURE");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property HasRead = new Property(9, boolean.class, "hasRead", false, "HAS_READ");
    }

}
