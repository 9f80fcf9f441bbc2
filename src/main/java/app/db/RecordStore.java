/*
 * Stores EventRecord rows in the table opened through DatabaseHelper. A record's rowId tells the
 * methods what to do with it: a negative rowId marks a record still in memory, which insertRecords
 * writes, and a non-negative one marks a stored row, which deleteRecords removes. queryRecords
 * reads up to a limit of rows back and sets each rowId, so results can later be passed to
 * deleteRecords. One shared instance comes from getInstance.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.stats.EventRecord;
import app.strings.LabelResolver;

public class RecordStore {

    public SQLiteOpenHelper helper;
    /**
     * Guards only the creation of the singleton; database calls themselves are not synchronized
     * here.
     */
    public static Object lock =new Object();
    public static volatile RecordStore instance;

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock. The Context of
     * the first call wins; later arguments are ignored.
     */
    public static RecordStore getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RecordStore(context);
                }
            }
        }
        return instance;
    }


    public RecordStore(Context context) {
        // The application context is kept so the helper does not hold on to a short-lived
        // Activity.
        helper = new DatabaseHelper(context.getApplicationContext());
    }

    /**
     * Deletes, in one transaction, each record with a non-negative rowId by appending that id to a
     * resolved statement prefix. Records with negative ids are skipped, and a null list does
     * nothing. Any failure is wrapped and rethrown, and the whole batch rolls back.
     */
    public void deleteRecords(List<EventRecord> list) throws Exception {
        if (list == null) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            for (int i = 0; i < list.size(); i++) {
                // A negative rowId means the record was never stored, so there is no row to
                // delete.
                if(list.get(i).rowId >= 0) {
                    String deleteStr = LabelResolver.resolveLabel(-63442239725589L) + list.get(i).rowId;
                    db.execSQL(deleteStr);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Wrapping keeps the cause; because setTransactionSuccessful was not reached,
            // endTransaction below rolls back any deletes already run.
            throw new Exception(e);
        } finally {
            if (db != null) {
                try {
                    // endTransaction failures are only printed, so they never hide the exception
                    // thrown above.
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps the five data fields to columns; rowId is left out, so the database assigns the row id
     * on insert.
     */
    public ContentValues toContentValues(EventRecord eventRecord) {
        ContentValues values = new ContentValues();
        values.put(LabelResolver.resolveLabel(-68222538326037L), eventRecord.eventType);
        values.put(LabelResolver.resolveLabel(-68192473554965L), eventRecord.eventKey);
        values.put(LabelResolver.resolveLabel(-68295552770069L), eventRecord.eventValue);
        values.put(LabelResolver.resolveLabel(-68256898064405L), eventRecord.count);
        values.put(LabelResolver.resolveLabel(-68372862181397L), eventRecord.time);
        return values;
    }

    /**
     * 返回值是最后一条插入的数据ID
     */
    public long insertRecords(List<EventRecord> list) throws Exception {
        if(list == null) {
            return 0l;
        }
        SQLiteDatabase db = null;

        long  lastRowId = 0l;
        try {
            db = this.helper.getWritableDatabase();
            db.beginTransaction();
            for (int ii = 0; ii < list.size(); ii++) {
                EventRecord eventRecord = list.get(ii);
                //<0的时候就是内存中的数据，还未存入数据库
                if(eventRecord.rowId<0) {
                    // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so a
                    // failed last insert shows up as a -1 result.
                    lastRowId = db.insert(LabelResolver.resolveLabel(-63631218286613L), null, this.toContentValues(eventRecord));
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any thrown failure rolls back every insert in the batch.
            throw new Exception(e);
        } finally {
            if(db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return lastRowId;
    }

    /**
     * Reads up to limit rows by appending the number to a resolved query. It returns null, not an
     * empty list, when there are no rows or the query fails, so callers must check for null.
     * Errors are printed, not thrown.
     */
    public List<EventRecord> queryRecords(int limit) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<EventRecord> list = null;
        try {
            String queryStr = LabelResolver.resolveLabel(-63678462926869L) + limit;
            // The database is not closed here; the shared helper keeps it open for later calls.
            db = this.helper.getReadableDatabase();
            cursor = db.rawQuery(queryStr, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int rowId = 0;
                    // Each column is looked up by name, and a missing column leaves the default
                    // set just above instead of failing.
                    int columnRowId = cursor.getColumnIndex(LabelResolver.resolveLabel(-63253261164565L));
                    if (columnRowId != -1) {
                        rowId = cursor.getInt(columnRowId);
                    }
                    int eventType = 0;
                    int columnEventType = cursor.getColumnIndex(LabelResolver.resolveLabel(-63339160510485L));
                    if (columnEventType != -1) {
                        eventType = cursor.getInt(columnEventType);
                    }
                    String eventKey = LabelResolver.resolveLabel(-63394995085333L);
                    int columnEventKey = cursor.getColumnIndex(LabelResolver.resolveLabel(-63291915870229L));
                    if (columnEventKey != -1) {
                        eventKey = cursor.getString(columnEventKey);
                    }
                    String eventValue = LabelResolver.resolveLabel(-63369225281557L);
                    int columnEventValue = cursor.getColumnIndex(LabelResolver.resolveLabel(-63407879987221L));
                    if (columnEventValue != -1) {
                        eventValue = cursor.getString(columnEventValue);
                    }
                    int count = 0;
                    int columCount = cursor.getColumnIndex(LabelResolver.resolveLabel(-63382110183445L));
                    if (columCount != -1) {
                        count = cursor.getInt(columCount);
                    }
                    int time = 0;
                    int columnTime = cursor.getColumnIndex(LabelResolver.resolveLabel(-63480894431253L));
                    if (columnTime != -1) {
                        time = cursor.getInt(columnTime);
                    }

                    EventRecord eventRecord = new EventRecord(eventType, eventKey, eventValue, count, time);
                    // The constructor leaves rowId at -1, so setting it here is what marks the
                    // record as stored for deleteRecords.
                    eventRecord.rowId = rowId;
                    if(list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(eventRecord);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;

    }

}
