/*
 * Sends analytics events through EventLogger, first draining the locally stored log records. Each
 * stored LogData becomes an event named by getName, with up to four key/value pairs taken from its
 * A1–A8 fields. The caller's own event follows, and then the loaded records are deleted. The three
 * methods differ only in the parameters of the caller's event and in how the first stored pair is
 * filtered. All three hold one lock for the load, send and delete steps, and each catches any
 * Exception and only prints it.
 */
package app.logging;

import android.text.TextUtils;

import com.zalrelin.star.inour.sky.app.greendao.LogData;
import app.device.settings.DebugLog;
import com.zalrelin.star.inour.sky.app.utils.EventLogger;
import app.device.settings.LogDataStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LogReporter {
    /**
     * Every method holds this lock from loadLogs through deleteLogs, so two concurrent calls here
     * can't both load and send the same records before either deletes them.
     */
    public static final Object lock=new Object();

    public static void reportWithExtras(final String str,final String k1,final String v1,
                                        final String k2,final String v2){
        Map extraMap;
        List dataList;
        try {
            extraMap=new HashMap<>();
            extraMap.put(k1,v1);
            // If k1 equals k2, the second put replaces the first, e.g. k1 = k2 = "id" gives
            // {id=v2}.
            extraMap.put(k2,v2);
            synchronized(lock) {
                dataList=LogDataStore.loadLogs();
                for(Object obj : dataList) {
                    LogData data=(LogData)obj;
                    Map infoMap=new HashMap<>();
                    // A1/A2 is always added, even when empty; each non-empty pair of A3/A4, A5/A6,
                    // A7/A8 follows.
                    infoMap.put(data.getA1(),data.getA2());
                    // TextUtils.isEmpty is true for null and for "", and both sides must pass, so
                    // A3="step" with A4="" drops the pair.
                    if(!TextUtils.isEmpty(data.getA3())&&!TextUtils.isEmpty(data.getA4())){
                        infoMap.put(data.getA3(),data.getA4());
                    }
                    if(!TextUtils.isEmpty(data.getA5())&&!TextUtils.isEmpty(data.getA6())){
                        infoMap.put(data.getA5(),data.getA6());
                    }
                    if(!TextUtils.isEmpty(data.getA7())&&!TextUtils.isEmpty(data.getA8())){
                        infoMap.put(data.getA7(),data.getA8());
                    }
                    // A later pair with a key equal to an earlier one overwrites it, e.g. A3 equal
                    // to A1 replaces A2 with A4.
                    EventLogger.logEvent(data.getName(),infoMap);
                }
                // The caller's event is logged only after every stored record, so it always comes
                // last in the batch.
                EventLogger.logEvent(str,extraMap);
                // This is reached only if every logEvent call succeeded; if one throws, the catch
                // skips this line, so none of the loaded records are deleted by this call.
                LogDataStore.deleteLogs(dataList);
            }
        } catch (Exception e) {
            DebugLog.printStackTraceIfEnabled(e);

        }
    }

    public static void flushLogs(final String name){
        Map params;
        List entries;
        try {
            // params stays empty, so the event named by name carries no parameters.
            params=new HashMap<>();
            synchronized(lock) {
                // With no stored records, the loop does nothing, only the caller's event is sent,
                // and deleteLogs gets an empty list.
                entries=LogDataStore.loadLogs();
                for(Object obj : entries) {
                    LogData record=(LogData)obj;
                    Map payload=new HashMap<>();
                    // Unlike the other methods, A1/A2 is added here only when non-empty, like the
                    // other pairs.
                    if(!TextUtils.isEmpty(record.getA1())&&!TextUtils.isEmpty(record.getA2())){
                        payload.put(record.getA1(),record.getA2());
                    }
                    if(!TextUtils.isEmpty(record.getA3())&&!TextUtils.isEmpty(record.getA4())){
                        payload.put(record.getA3(),record.getA4());
                    }
                    if(!TextUtils.isEmpty(record.getA5())&&!TextUtils.isEmpty(record.getA6())){
                        payload.put(record.getA5(),record.getA6());
                    }
                    if(!TextUtils.isEmpty(record.getA7())&&!TextUtils.isEmpty(record.getA8())){
                        payload.put(record.getA7(),record.getA8());
                    }
                    EventLogger.logEvent(record.getName(),payload);
                }
                EventLogger.logEvent(name,params);
                LogDataStore.deleteLogs(entries);
            }
        } catch (Exception e) {
            DebugLog.printStackTraceIfEnabled(e);
        }
    }

    /**
     * Same flow as reportWithExtras with a third caller pair; a repeated key among k1..k3 keeps
     * the value of the last put.
     */
    public static void reportWithMoreExtras(final String str,final String k1,final String v1,
                                            final String k2, final String v2,
                                            final String k3,final String v3){
        Map infoMap;
        List logList;
        try {
            infoMap=new HashMap<>();
            infoMap.put(k1,v1);
            infoMap.put(k2,v2);
            infoMap.put(k3,v3);
            synchronized(lock) {
                logList=LogDataStore.loadLogs();
                for(Object obj : logList) {
                    LogData logData=(LogData)obj;
                    Map extraMap=new HashMap<>();
                    // Put without an emptiness check, as in reportWithExtras, so a null A1 becomes
                    // a null key, which HashMap accepts.
                    extraMap.put(logData.getA1(),logData.getA2());
                    if(!TextUtils.isEmpty(logData.getA3())&&!TextUtils.isEmpty(logData.getA4())){
                        extraMap.put(logData.getA3(),logData.getA4());
                    }
                    if(!TextUtils.isEmpty(logData.getA5())&&!TextUtils.isEmpty(logData.getA6())){
                        extraMap.put(logData.getA5(),logData.getA6());
                    }
                    if(!TextUtils.isEmpty(logData.getA7())&&!TextUtils.isEmpty(logData.getA8())){
                        extraMap.put(logData.getA7(),logData.getA8());
                    }
                    EventLogger.logEvent(logData.getName(),extraMap);
                }
                EventLogger.logEvent(str,infoMap);
                LogDataStore.deleteLogs(logList);
            }
        } catch (Exception e) {
            // When this runs, the synchronized block has already been exited and the lock
            // released, even if some events were logged first.
            DebugLog.printStackTraceIfEnabled(e);
        }
    }
}
