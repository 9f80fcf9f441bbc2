/*
 * Static helpers over the LogData table through the shared DAO session: load every row, insert a
 * row or overwrite one with the same key, and delete a list in one transaction.
 */
package app.device.settings;

import com.zalrelin.star.inour.sky.app.greendao.LogData;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import java.util.List;

public class LogDataStore {
    public static List<LogData> loadLogs() {
        return SQLiteManager.getInstance().getDaoSession().getLogDataDao().queryBuilder().list();
    }

    public static void saveLog(LogData logData) {
        SQLiteManager.getInstance().getDaoSession().getLogDataDao().insertOrReplace(logData);
    }

    public static void deleteLogs(List<LogData> logs) {
        SQLiteManager.getInstance().getDaoSession().getLogDataDao().deleteInTx(logs);
    }
}
