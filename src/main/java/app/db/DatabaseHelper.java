/*
 * Opens the SQLite database at schema version 4, creating the table from Schema on first use and
 * rebuilding it on upgrade. onUpgrade runs each step whose threshold is above the old version. An
 * upgrade from version 2 therefore runs both steps in order, while one from 3 runs only the
 * second. If any statement throws, it falls back to Schema.recreateTable and the create statement.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.strings.LabelResolver;

public class DatabaseHelper extends SQLiteOpenHelper {
    static {
        // The resolved value is discarded.
        LabelResolver.resolveLabel(-67548228460565L);
    }

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the version stored on the
     * device.
     */
    private static final int _DATABASE_VERSION = 4;

    public DatabaseHelper(Context context) {
        super(context, LabelResolver.resolveLabel(-70159568576533L), null, _DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failing execSQL is printed and swallowed; endTransaction then rolls back, because the
        // transaction was never marked successful.
        db.beginTransaction();
        try {
            db.execSQL(Schema.createTableSql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // These are separate ifs, not else-if, so older databases pass through every later
            // step as well.
            if (oldVersion < 3) {
                db.execSQL(Schema.dropTableSql);
                db.execSQL(LabelResolver.resolveLabel(-70202518249493L));
                Schema.recreateTable(db, true);
                db.execSQL(LabelResolver.resolveLabel(-66422947029013L));
            }
            if (oldVersion < 4) {
                db.execSQL(Schema.dropTableSql);
                db.execSQL(LabelResolver.resolveLabel(-66092234547221L));
                Schema.recreateTable(db, true);
                db.execSQL(LabelResolver.resolveLabel(-66762249445397L));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Schema.recreateTable(db, true);
            db.execSQL(Schema.createTableSql);
        }
    }
}
