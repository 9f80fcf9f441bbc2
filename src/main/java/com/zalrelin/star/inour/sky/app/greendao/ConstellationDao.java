/*
 * Maps Constellation objects to rows of the CONSTELLATION table for greenDAO's AbstractDao.
 * Properties gives each field a fixed position. That position is shared by the CREATE TABLE column
 * order and by the 0-based cursor offset in both readEntity methods. Plus one, it is also the
 * 1-based parameter index in both bindValues methods. Writes go from entity to statement through
 * bindValues, and reads go from cursor to entity through readEntity. After an insert,
 * updateKeyAfterInsert copies the row id SQLite assigned back into the entity, so later updates
 * and deletes can find that row.
 */
package com.zalrelin.star.inour.sky.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "CONSTELLATION".
*/
public class ConstellationDao extends AbstractDao<Constellation, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell it out again as a quoted literal,
     * so a rename has to touch all three places.
     */
    public static final String TABLENAME = "CONSTELLATION";

    /**
     * Properties of entity Constellation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, stored in column _id; the true flag marks it as the primary key.
         * Example: Name has ordinal 1, so it is read at cursor offset + 1 and bound at parameter
         * index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Pic = new Property(2, String.class, "Pic", false, "PIC");
        public final static Property Wiki = new Property(3, String.class, "Wiki", false, "WIKI");
        public final static Property Details = new Property(4, String.class, "Details", false, "DETAILS");
        public final static Property Pronunciation = new Property(5, String.class, "Pronunciation", false, "PRONUNCIATION");
        public final static Property Meaning = new Property(6, String.class, "Meaning", false, "MEANING");
        public final static Property Genitive = new Property(7, String.class, "Genitive", false, "GENITIVE");
        public final static Property Abbreviation = new Property(8, String.class, "Abbreviation", false, "ABBREVIATION");
        public final static Property Asterism = new Property(9, String.class, "Asterism", false, "ASTERISM");
        /**
         * The property name and the SQL column name are separate arguments, so the Java-side name
         * and the column spelling need not match; queries refer to the column given last.
         */
        public final static Property _$ConstellationFamily264 = new Property(10, String.class, "_$ConstellationFamily264", false, "_$_CONSTELLATION_FAMILY264");
        public final static Property Hemisphere = new Property(11, String.class, "Hemisphere", false, "HEMISPHERE");
        public final static Property Quadrant = new Property(12, String.class, "Quadrant", false, "QUADRANT");
        public final static Property _$BestViewingMonth102 = new Property(13, String.class, "_$BestViewingMonth102", false, "_$_BEST_VIEWING_MONTH102");
        public final static Property _$RightAscensionAvg36 = new Property(14, String.class, "_$RightAscensionAvg36", false, "_$_RIGHT_ASCENSION_AVG36");
        public final static Property _$DeclinationAvg104 = new Property(15, String.class, "_$DeclinationAvg104", false, "_$_DECLINATION_AVG104");
        public final static Property _$MeteorShowers92 = new Property(16, String.class, "_$MeteorShowers92", false, "_$_METEOR_SHOWERS92");
        public final static Property _$BrightestStar104 = new Property(17, String.class, "_$BrightestStar104", false, "_$_BRIGHTEST_STAR104");
        /**
         * The only primitive property, int.class, matching the NOT NULL INTEGER column; it is
         * written and read without any null check.
         */
        public final static Property _$StarsWithPlanets71 = new Property(18, int.class, "_$StarsWithPlanets71", false, "_$_STARS_WITH_PLANETS71");
        public final static Property _$MessierCatalogObjects201 = new Property(19, String.class, "_$MessierCatalogObjects201", false, "_$_MESSIER_CATALOG_OBJECTS201");
        public final static Property _$CaldwellCatalogObjects27 = new Property(20, String.class, "_$CaldwellCatalogObjects27", false, "_$_CALDWELL_CATALOG_OBJECTS27");
        public final static Property Brightest = new Property(21, String.class, "Brightest", false, "BRIGHTEST");
        /**
         * Ordinal 22 is last. A new column would take ordinal 23 and must be added in the same
         * place in createTable, both bindValues methods, both readEntity methods and the
         * Constellation constructor, or every later value would shift.
         */
        public final static Property Origin = new Property(22, String.class, "Origin", false, "ORIGIN");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the two-argument form below instead.
     */
    public ConstellationDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * The form DaoSession calls, passing itself so this DAO belongs to that session and uses the
     * identity scope set on the cloned config.
     */
    public ConstellationDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "CONSTELLATION" (...), which
        // does nothing when the table already exists; with false, a second call fails because the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, since both readEntity methods read
        // by position. Only _id is filled by SQLite, through AUTOINCREMENT, when no id is bound.
        // Every column except _id and _$_STARS_WITH_PLANETS71 accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONSTELLATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: Name
                "\"PIC\" TEXT," + // 2: Pic
                "\"WIKI\" TEXT," + // 3: Wiki
                "\"DETAILS\" TEXT," + // 4: Details
                "\"PRONUNCIATION\" TEXT," + // 5: Pronunciation
                "\"MEANING\" TEXT," + // 6: Meaning
                "\"GENITIVE\" TEXT," + // 7: Genitive
                "\"ABBREVIATION\" TEXT," + // 8: Abbreviation
                "\"ASTERISM\" TEXT," + // 9: Asterism
                "\"_$_CONSTELLATION_FAMILY264\" TEXT," + // 10: _$ConstellationFamily264
                "\"HEMISPHERE\" TEXT," + // 11: Hemisphere
                "\"QUADRANT\" TEXT," + // 12: Quadrant
                "\"_$_BEST_VIEWING_MONTH102\" TEXT," + // 13: _$BestViewingMonth102
                "\"_$_RIGHT_ASCENSION_AVG36\" TEXT," + // 14: _$RightAscensionAvg36
                "\"_$_DECLINATION_AVG104\" TEXT," + // 15: _$DeclinationAvg104
                "\"_$_METEOR_SHOWERS92\" TEXT," + // 16: _$MeteorShowers92
                "\"_$_BRIGHTEST_STAR104\" TEXT," + // 17: _$BrightestStar104
                "\"_$_STARS_WITH_PLANETS71\" INTEGER NOT NULL ," + // 18: _$StarsWithPlanets71
                "\"_$_MESSIER_CATALOG_OBJECTS201\" TEXT," + // 19: _$MessierCatalogObjects201
                "\"_$_CALDWELL_CATALOG_OBJECTS27\" TEXT," + // 20: _$CaldwellCatalogObjects27
                "\"BRIGHTEST\" TEXT," + // 21: Brightest
                "\"ORIGIN\" TEXT);"); // 22: Origin
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "CONSTELLATION"; with false, dropping
        // a table that does not exist raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONSTELLATION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Constellation entity) {
        // Clears values left from the previous entity, because the same statement can be reused.
        // Each null field below is skipped rather than bound, so without this the earlier row's
        // value would be written in place of NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert stores NULL in _id and SQLite assigns the next
        // row id; an id that is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Pic = entity.getPic();
        if (Pic != null) {
            stmt.bindString(3, Pic);
        }
 
        String Wiki = entity.getWiki();
        if (Wiki != null) {
            stmt.bindString(4, Wiki);
        }
 
        String Details = entity.getDetails();
        if (Details != null) {
            stmt.bindString(5, Details);
        }
 
        String Pronunciation = entity.getPronunciation();
        if (Pronunciation != null) {
            stmt.bindString(6, Pronunciation);
        }
 
        String Meaning = entity.getMeaning();
        if (Meaning != null) {
            stmt.bindString(7, Meaning);
        }
 
        String Genitive = entity.getGenitive();
        if (Genitive != null) {
            stmt.bindString(8, Genitive);
        }
 
        String Abbreviation = entity.getAbbreviation();
        if (Abbreviation != null) {
            stmt.bindString(9, Abbreviation);
        }
 
        String Asterism = entity.getAsterism();
        if (Asterism != null) {
            stmt.bindString(10, Asterism);
        }
 
        // Ordinal 10 is bound at parameter 11, keeping the same one-higher rule as every other
        // field.
        String _$ConstellationFamily264 = entity.get_$ConstellationFamily264();
        if (_$ConstellationFamily264 != null) {
            stmt.bindString(11, _$ConstellationFamily264);
        }
 
        String Hemisphere = entity.getHemisphere();
        if (Hemisphere != null) {
            stmt.bindString(12, Hemisphere);
        }
 
        String Quadrant = entity.getQuadrant();
        if (Quadrant != null) {
            stmt.bindString(13, Quadrant);
        }
 
        String _$BestViewingMonth102 = entity.get_$BestViewingMonth102();
        if (_$BestViewingMonth102 != null) {
            stmt.bindString(14, _$BestViewingMonth102);
        }
 
        String _$RightAscensionAvg36 = entity.get_$RightAscensionAvg36();
        if (_$RightAscensionAvg36 != null) {
            stmt.bindString(15, _$RightAscensionAvg36);
        }
 
        String _$DeclinationAvg104 = entity.get_$DeclinationAvg104();
        if (_$DeclinationAvg104 != null) {
            stmt.bindString(16, _$DeclinationAvg104);
        }
 
        String _$MeteorShowers92 = entity.get_$MeteorShowers92();
        if (_$MeteorShowers92 != null) {
            stmt.bindString(17, _$MeteorShowers92);
        }
 
        String _$BrightestStar104 = entity.get_$BrightestStar104();
        if (_$BrightestStar104 != null) {
            stmt.bindString(18, _$BrightestStar104);
        }
        // Bound with no null check because the getter returns a primitive int, which matches the
        // NOT NULL column.
        stmt.bindLong(19, entity.get_$StarsWithPlanets71());
 
        String _$MessierCatalogObjects201 = entity.get_$MessierCatalogObjects201();
        if (_$MessierCatalogObjects201 != null) {
            stmt.bindString(20, _$MessierCatalogObjects201);
        }
 
        String _$CaldwellCatalogObjects27 = entity.get_$CaldwellCatalogObjects27();
        if (_$CaldwellCatalogObjects27 != null) {
            stmt.bindString(21, _$CaldwellCatalogObjects27);
        }
 
        String Brightest = entity.getBrightest();
        if (Brightest != null) {
            stmt.bindString(22, Brightest);
        }
 
        String Origin = entity.getOrigin();
        if (Origin != null) {
            // Parameter 23 is the last one, one more than Origin's ordinal 22.
            stmt.bindString(23, Origin);
        }
    }

    /**
     * Does the same binding as the SQLiteStatement variant, for greenDAO's DatabaseStatement
     * wrapper. Both methods must bind the same fields to the same indexes, or rows written through
     * one path would differ from rows written through the other.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Constellation entity) {
        // Same reason as the other variant: a skipped null field must bind as NULL, not as a value
        // left from a prior entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Pic = entity.getPic();
        if (Pic != null) {
            stmt.bindString(3, Pic);
        }
 
        String Wiki = entity.getWiki();
        if (Wiki != null) {
            stmt.bindString(4, Wiki);
        }
 
        String Details = entity.getDetails();
        if (Details != null) {
            stmt.bindString(5, Details);
        }
 
        String Pronunciation = entity.getPronunciation();
        if (Pronunciation != null) {
            stmt.bindString(6, Pronunciation);
        }
 
        String Meaning = entity.getMeaning();
        if (Meaning != null) {
            stmt.bindString(7, Meaning);
        }
 
        String Genitive = entity.getGenitive();
        if (Genitive != null) {
            stmt.bindString(8, Genitive);
        }
 
        String Abbreviation = entity.getAbbreviation();
        if (Abbreviation != null) {
            stmt.bindString(9, Abbreviation);
        }
 
        String Asterism = entity.getAsterism();
        if (Asterism != null) {
            stmt.bindString(10, Asterism);
        }
 
        String _$ConstellationFamily264 = entity.get_$ConstellationFamily264();
        if (_$ConstellationFamily264 != null) {
            stmt.bindString(11, _$ConstellationFamily264);
        }
 
        String Hemisphere = entity.getHemisphere();
        if (Hemisphere != null) {
            stmt.bindString(12, Hemisphere);
        }
 
        String Quadrant = entity.getQuadrant();
        if (Quadrant != null) {
            stmt.bindString(13, Quadrant);
        }
 
        String _$BestViewingMonth102 = entity.get_$BestViewingMonth102();
        if (_$BestViewingMonth102 != null) {
            stmt.bindString(14, _$BestViewingMonth102);
        }
 
        String _$RightAscensionAvg36 = entity.get_$RightAscensionAvg36();
        if (_$RightAscensionAvg36 != null) {
            stmt.bindString(15, _$RightAscensionAvg36);
        }
 
        String _$DeclinationAvg104 = entity.get_$DeclinationAvg104();
        if (_$DeclinationAvg104 != null) {
            stmt.bindString(16, _$DeclinationAvg104);
        }
 
        String _$MeteorShowers92 = entity.get_$MeteorShowers92();
        if (_$MeteorShowers92 != null) {
            stmt.bindString(17, _$MeteorShowers92);
        }
 
        String _$BrightestStar104 = entity.get_$BrightestStar104();
        if (_$BrightestStar104 != null) {
            stmt.bindString(18, _$BrightestStar104);
        }
        // Same NOT NULL int column as in the SQLiteStatement variant, at parameter 19 for ordinal
        // 18.
        stmt.bindLong(19, entity.get_$StarsWithPlanets71());
 
        String _$MessierCatalogObjects201 = entity.get_$MessierCatalogObjects201();
        if (_$MessierCatalogObjects201 != null) {
            stmt.bindString(20, _$MessierCatalogObjects201);
        }
 
        String _$CaldwellCatalogObjects27 = entity.get_$CaldwellCatalogObjects27();
        if (_$CaldwellCatalogObjects27 != null) {
            stmt.bindString(21, _$CaldwellCatalogObjects27);
        }
 
        String Brightest = entity.getBrightest();
        if (Brightest != null) {
            stmt.bindString(22, Brightest);
        }
 
        String Origin = entity.getOrigin();
        if (Origin != null) {
            stmt.bindString(23, Origin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. offset is where that block starts in
        // the cursor, so every read shifts by the same amount when the table's columns do not
        // begin at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Constellation readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, so a NULL becomes null rather than a
        // default such as 0 from getLong. Column offset + 18 is read with getInt and no check
        // because it is NOT NULL. Arguments follow ordinal order, so the Constellation
        // constructor's parameters must match it.
        Constellation entity = new Constellation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Pic
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Wiki
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Details
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Pronunciation
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Meaning
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Genitive
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Abbreviation
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Asterism
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _$ConstellationFamily264
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Hemisphere
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Quadrant
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _$BestViewingMonth102
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _$RightAscensionAvg36
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _$DeclinationAvg104
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // _$MeteorShowers92
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // _$BrightestStar104
            cursor.getInt(offset + 18), // _$StarsWithPlanets71
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // _$MessierCatalogObjects201
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // _$CaldwellCatalogObjects27
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Brightest
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // Origin
        );
        // Returns a new object for every call; identity-scope reuse of existing instances is
        // handled by AbstractDao, not here.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Constellation entity, int offset) {
        // Overwrites every field of an existing entity, setting null wherever a column is NULL, so
        // nothing from its earlier state survives. Offsets match the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWiki(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPronunciation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMeaning(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGenitive(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAbbreviation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAsterism(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.set_$ConstellationFamily264(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHemisphere(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setQuadrant(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.set_$BestViewingMonth102(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.set_$RightAscensionAvg36(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.set_$DeclinationAvg104(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.set_$MeteorShowers92(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.set_$BrightestStar104(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // No isNull check, because the column is declared NOT NULL and the setter takes an int.
        entity.set_$StarsWithPlanets71(cursor.getInt(offset + 18));
        entity.set_$MessierCatalogObjects201(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.set_$CaldwellCatalogObjects27(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBrightest(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOrigin(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Constellation entity, long rowId) {
        // rowId is the value SQLite stored in _id. Writing it into the entity makes hasKey true,
        // so the entity is then treated as a stored row.
        entity.setId(rowId);
        // Returns the same number boxed as Long, the DAO's key type.
        return rowId;
    }
    
    @Override
    public Long getKey(Constellation entity) {
        // Returns null for a null entity instead of calling a method on it; for an entity never
        // inserted, getId itself gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Constellation entity) {
        // Calls getId directly, so the entity passed in must not be null here. Unlike getKey,
        // there is no null guard.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Constant true, so no entity state changes how AbstractDao treats Constellation rows for
        // updates.
        return true;
    }
    
}
