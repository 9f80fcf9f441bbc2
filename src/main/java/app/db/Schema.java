/*
 * Builds the SQL text for the event table from LabelResolver fragments. createTableSql and
 * dropTableSql are made once at class load by buildSql. buildSql places an operator fragment after
 * a fixed prefix and before the same seven trailing fragments. recreateTable executes a statement
 * whose second fragment depends on its flag. DatabaseHelper uses all three when creating and
 * upgrading the database.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.strings.LabelResolver;

public class Schema {
    static {
        // These eight resolved values are discarded.
        LabelResolver.resolveLabel(-69644172501013L);
        LabelResolver.resolveLabel(-69691417141269L);
        LabelResolver.resolveLabel(-69768726552597L);
        LabelResolver.resolveLabel(-69304870084629L);
        LabelResolver.resolveLabel(-69274805313557L);
        LabelResolver.resolveLabel(-69377884528661L);
        LabelResolver.resolveLabel(-69339229822997L);
        LabelResolver.resolveLabel(-69369294594069L);
    }

    /**
     * Static finals are set in textual order, after the static block above has run.
     */
    public static final String createTableSql = buildSql(LabelResolver.resolveLabel(-69468078841877L));
    public static final String dropTableSql = buildSql(LabelResolver.resolveLabel(-69532503351317L));

    /**
     * The only part that varies is operator; everything else in the result is fixed text.
     */
    public static String buildSql(String operator) {
        return LabelResolver.resolveLabel(-68317027606549L) + operator +
                LabelResolver.resolveLabel(-69055761981461L) +
                LabelResolver.resolveLabel(-69008517341205L) +
                LabelResolver.resolveLabel(-69188905967637L) +
                LabelResolver.resolveLabel(-69253330477077L) +
                LabelResolver.resolveLabel(-68776589107221L) +
                LabelResolver.resolveLabel(-68845308583957L) +
                LabelResolver.resolveLabel(-68918323027989L);
    }

    /**
     * Executes at once on the given database, so a failure throws to the caller. Every call in
     * DatabaseHelper passes true.
     */
    public static void recreateTable(SQLiteDatabase db, boolean recreate) {
        db.execSQL(LabelResolver.resolveLabel(-68978452570133L) + LabelResolver.resolveLabel(recreate ? -69579747991573L : -69566863089685L) +
                LabelResolver.resolveLabel(-69562568122389L) +
                LabelResolver.resolveLabel(-69571158056981L) + LabelResolver.resolveLabel(-69635582566421L));
    }
}
