/*
 * Sends analytics events to Flurry, or holds them in a local LogData store until reporting is
 * enabled. Each of the four report methods builds a parameter map and then, under the shared lock,
 * reads a boolean preference. When it is true, every stored LogData record is replayed as its own
 * Flurry event, the current event is sent, and the replayed records are deleted. When it is false,
 * the current event is only saved as a LogData record with four key/value pair slots. The pending
 * records in LogDataStore are the state all four methods share.
 */
package app.analytics.events;

import android.text.TextUtils;

import app.device.settings.LogDataStore;
import app.device.settings.DebugLog;
import app.device.settings.PrefsStore;

import app.strings.StringLookup;

import com.common.statistics.utils.UserManager;
import com.zalrelin.star.inour.sky.app.greendao.LogData;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件上报类
 */
public class EventReporter {

    /**
     * Guards every replay-and-delete and every save of LogData records across all four report
     * methods; because it is public, outside code that synchronises on it can also hold up
     * reporting.
     */
    public static final Object lock = new Object();

    /**
     * 模块 + 事件名称
     *
     * @param event
     */
    public static void reportEvent(final String event) {
        try {
            Map<String, String> eventMap = new HashMap<>();
            // userType goes into eventMap for the live event, but a saved record keeps no user
            // type; replayed records get the value current at flush time instead.
            String userType = UserManager.getInstance().getUserType();
            eventMap.put(StringLookup.lookup(-3174491958968233538L), userType);

            synchronized (lock) {
                // Reading the flag under the lock makes the choice between flushing and buffering,
                // and the store access that follows, one step relative to other report calls; an
                // absent preference reads as false, so events are buffered by default.
                boolean isLog = PrefsStore.getInstance().getBoolean(StringLookup.lookup(-3174492001917906498L),
                        false);
                if (isLog) {

                    // Every pending record is loaded, whichever report method saved it; on an
                    // empty list the loop is skipped and only the current event is sent.
                    List<LogData> logDatas = LogDataStore.loadLogs();
                    for (LogData logData : logDatas) {

                        Map<String, String> eventMapTmp = new HashMap<>();

                        // Each non-empty pair is replayed. A record holding four pairs
                        // comes back here with all four.
                        if (!TextUtils.isEmpty(logData.getA1()) && !TextUtils.isEmpty(logData.getA2())) {
                            eventMapTmp.put(logData.getA1(), logData.getA2());
                        }
                        if (!TextUtils.isEmpty(logData.getA3()) && !TextUtils.isEmpty(logData.getA4())) {
                            eventMapTmp.put(logData.getA3(), logData.getA4());
                        }
                        if (!TextUtils.isEmpty(logData.getA5()) && !TextUtils.isEmpty(logData.getA6())) {
                            eventMapTmp.put(logData.getA5(), logData.getA6());
                        }
                        if (!TextUtils.isEmpty(logData.getA7()) && !TextUtils.isEmpty(logData.getA8())) {
                            eventMapTmp.put(logData.getA7(), logData.getA8());
                        }

                        // This entry is put last, so it overwrites any replayed pair whose key
                        // equals the same looked-up string.
                        eventMapTmp.put(StringLookup.lookup(-3174492096407187010L), userType);
                        FlurryAgent.logEvent(logData.getName(), eventMapTmp);
                    }
                    // The live event is sent after the backlog, so Flurry receives the buffered
                    // events before the one that triggered the flush.
                    FlurryAgent.logEvent(event, eventMap);
                    // Only the records loaded above are deleted; if any logEvent call throws
                    // first, control jumps to the catch and the records stay stored, to be
                    // replayed again on the next flush, including ones already sent.
                    LogDataStore.deleteLogs(logDatas);

                } else {
                    // In buffering mode the event is not sent at all; it is stored with the
                    // current time and eight pair fields filled from lookups. The replay in this
                    // method adds a pair only when both members are non-empty, while the other
                    // three methods always add A1/A2.
                    LogData logData = new LogData(System.currentTimeMillis(),
                            event, StringLookup.lookup(-3174492139356859970L), StringLookup.lookup(-3174492143651827266L),
                            StringLookup.lookup(-3174492147946794562L), StringLookup.lookup(-3174492152241761858L), StringLookup.lookup(-3174492156536729154L),
                            StringLookup.lookup(-3174492160831696450L), StringLookup.lookup(-3174492165126663746L), StringLookup.lookup(-3174492169421631042L));

                    LogDataStore.saveLog(logData);
                }
            }

        } catch (Exception e) {
            // Every exception, including one from Flurry or the store, ends here, so callers never
            // learn whether the event was sent or saved.
            DebugLog.printStackTraceIfEnabled(e);
        }
    }

    /**
     * 模块 + 事件名称 + key + value
     *
     * @param event
     * @param key
     * @param value
     */
    public static void reportEventWithPair(final String event, final String key, final String value) {
        try {

            final Map<String, String> eventMap = new HashMap<>();

            eventMap.put(key, value);

            // channel is normalised before use: empty becomes UserManager.SP_FILE_NAME, a value
            // whose lower-case form equals one of three looked-up strings is replaced by a
            // UserManager constant, and any other value is kept unchanged. The two- and four-pair
            // methods repeat the same mapping.
            String channel = UserManager.getInstance().getBuyUserChannel();

            if (TextUtils.isEmpty(channel)) {
                channel = UserManager.SP_FILE_NAME;
            } else if (channel.toLowerCase().equals(StringLookup.lookup(-3174491684090326594L))) {
                channel = UserManager.PREF_KEY_BUY_CHANNEL;
            } else if (channel.toLowerCase().equals(StringLookup.lookup(-3174491696975228482L))) {
                channel = UserManager.PREF_KEY_CAMPAIGN;
            } else if (channel.toLowerCase().equals(StringLookup.lookup(-3174491731334966850L))) {
                channel = UserManager.PREF_KEY_USER_FLAG;
            }
            // The normalised channel goes into the live map here and, at flush time, into every
            // replayed record, but it is not stored in the saved LogData.
            eventMap.put(StringLookup.lookup(-3174491752809803330L), channel);

            synchronized (lock) {
                boolean isLog = PrefsStore.getInstance().getBoolean(StringLookup.lookup(-3174491795759476290L),
                        false);

                if (isLog) {

                    List<LogData> logDatas = LogDataStore.loadLogs();
                    for (LogData logData : logDatas) {

                        Map<String, String> eventMapTmp = new HashMap<>();

                        // A1/A2 always go in, even when empty, since HashMap accepts null keys and
                        // values. After that, each non-empty pair among A3..A8 is added.
                        // A four-pair record therefore replays all four pairs.
                        eventMapTmp.put(logData.getA1(), logData.getA2());
                        if (!TextUtils.isEmpty(logData.getA3()) && !TextUtils.isEmpty(logData.getA4())) {
                            eventMapTmp.put(logData.getA3(), logData.getA4());
                        }
                        if (!TextUtils.isEmpty(logData.getA5()) && !TextUtils.isEmpty(logData.getA6())) {
                            eventMapTmp.put(logData.getA5(), logData.getA6());
                        }
                        if (!TextUtils.isEmpty(logData.getA7()) && !TextUtils.isEmpty(logData.getA8())) {
                            eventMapTmp.put(logData.getA7(), logData.getA8());
                        }

                        // Replayed records receive the channel current at flush time, not the one
                        // current when they were saved.
                        eventMapTmp.put(StringLookup.lookup(-3174491890248756802L), channel);
                        FlurryAgent.logEvent(logData.getName(), eventMapTmp);
                    }
                    FlurryAgent.logEvent(event, eventMap);
                    LogDataStore.deleteLogs(logDatas);

                } else {

                    // key and value fill the first pair, so a replay puts them back as A1/A2; the
                    // remaining six fields come from lookups.
                    LogData logData = new LogData(System.currentTimeMillis(),
                            event, key, value, StringLookup.lookup(-3174491933198429762L), StringLookup.lookup(-3174491937493397058L),
                            StringLookup.lookup(-3174491941788364354L), StringLookup.lookup(-3174491946083331650L), StringLookup.lookup(-3174491950378298946L),
                            StringLookup.lookup(-3174491954673266242L));

                    LogDataStore.saveLog(logData);
                }
            }

        } catch (Exception e) {
            DebugLog.printStackTraceIfEnabled(e);
        }
    }

    /**
     * 模块 event 两个key 两个value
     *
     * @param event
     * @param key1
     * @param value1
     * @param key2
     * @param value2
     */
    public static void reportEventWithTwoPairs(final String event, final String key1, final String value1,
                                               final String key2, final String value2) {
        try {
            final Map<String, String> eventMap = new HashMap<>();

            // If key1 equals key2, the second put replaces the first and the live event carries
            // only value2, while the stored record keeps both pairs.
            eventMap.put(key1, value1);
            eventMap.put(key2, value2);

            String channel = UserManager.getInstance().getBuyUserChannel();

            if (TextUtils.isEmpty(channel)) {
                channel = UserManager.SP_FILE_NAME;
            } else if (channel.toLowerCase().equals(StringLookup.lookup(-3174491417802354242L))) {
                channel = UserManager.PREF_KEY_BUY_CHANNEL;
            } else if (channel.toLowerCase().equals(StringLookup.lookup(-3174491430687256130L))) {
                channel = UserManager.PREF_KEY_CAMPAIGN;
            } else if (channel.toLowerCase().equals(StringLookup.lookup(-3174491465046994498L))) {
                channel = UserManager.PREF_KEY_USER_FLAG;
            }
            eventMap.put(StringLookup.lookup(-3174491486521830978L), channel);

            synchronized (lock) {
                boolean isLog = PrefsStore.getInstance().getBoolean(StringLookup.lookup(-3174491529471503938L),
                        false);

                if (isLog) {

                    List<LogData> logDatas = LogDataStore.loadLogs();
                    for (LogData logData : logDatas) {

                        Map<String, String> eventMapTmp = new HashMap<>();

                        eventMapTmp.put(logData.getA1(), logData.getA2());
                        if (!TextUtils.isEmpty(logData.getA3()) && !TextUtils.isEmpty(logData.getA4())) {
                            eventMapTmp.put(logData.getA3(), logData.getA4());
                        }
                        if (!TextUtils.isEmpty(logData.getA5()) && !TextUtils.isEmpty(logData.getA6())) {
                            eventMapTmp.put(logData.getA5(), logData.getA6());
                        }
                        if (!TextUtils.isEmpty(logData.getA7()) && !TextUtils.isEmpty(logData.getA8())) {
                            eventMapTmp.put(logData.getA7(), logData.getA8());
                        }

                        eventMapTmp.put(StringLookup.lookup(-3174491623960784450L), channel);
                        FlurryAgent.logEvent(logData.getName(), eventMapTmp);
                    }
                    FlurryAgent.logEvent(event, eventMap);
                    LogDataStore.deleteLogs(logDatas);

                } else {
                    // The two caller pairs fill A1..A4 and four looked-up strings fill A5..A8, the
                    // layout the replay loops read back.
                    LogData logData = new LogData(System.currentTimeMillis(),
                            event, key1, value1, key2, value2, StringLookup.lookup(-3174491666910457410L), StringLookup.lookup(-3174491671205424706L),
                            StringLookup.lookup(-3174491675500392002L), StringLookup.lookup(-3174491679795359298L));

                    LogDataStore.saveLog(logData);
                }
            }

        } catch (Exception e) {
            DebugLog.printStackTraceIfEnabled(e);
        }
    }

    /**
     * Works like the one- and two-pair versions but with four caller pairs; in buffering mode all
     * four pairs are stored and nothing is sent until the preference becomes true.
     */
    public static void reportEventWithFourPairs(final String event, final String key1, final String value1,
                                                final String key2, final String value2, final String key3, final String value3
            , final String key4, final String value4) {
        try {
            final Map<String, String> eventMap = new HashMap<>();

            eventMap.put(key1, value1);
            eventMap.put(key2, value2);
            eventMap.put(key3, value3);
            eventMap.put(key4, value4);

            String channel = UserManager.getInstance().getBuyUserChannel();

            if (TextUtils.isEmpty(channel)) {
                channel = UserManager.SP_FILE_NAME;
            } else if (channel.toLowerCase().equals(StringLookup.lookup(-3174491168694251074L))) {
                channel = UserManager.PREF_KEY_BUY_CHANNEL;
            } else if (channel.toLowerCase().equals(StringLookup.lookup(-3174491181579152962L))) {
                channel = UserManager.PREF_KEY_CAMPAIGN;
            } else if (channel.toLowerCase().equals(StringLookup.lookup(-3174491215938891330L))) {
                channel = UserManager.PREF_KEY_USER_FLAG;
            }
            eventMap.put(StringLookup.lookup(-3174491237413727810L), channel);

            // This is the same lock the other methods use, so a flush here also replays records
            // saved by reportEvent and the other variants.
            synchronized (lock) {
                boolean isLog = PrefsStore.getInstance().getBoolean(StringLookup.lookup(-3174491280363400770L),
                        false);

                if (isLog) {

                    List<LogData> logDatas = LogDataStore.loadLogs();
                    for (LogData logData : logDatas) {

                        Map<String, String> eventMapTmp = new HashMap<>();

                        eventMapTmp.put(logData.getA1(), logData.getA2());
                        if (!TextUtils.isEmpty(logData.getA3()) && !TextUtils.isEmpty(logData.getA4())) {
                            eventMapTmp.put(logData.getA3(), logData.getA4());
                        }
                        if (!TextUtils.isEmpty(logData.getA5()) && !TextUtils.isEmpty(logData.getA6())) {
                            eventMapTmp.put(logData.getA5(), logData.getA6());
                        }
                        if (!TextUtils.isEmpty(logData.getA7()) && !TextUtils.isEmpty(logData.getA8())) {
                            eventMapTmp.put(logData.getA7(), logData.getA8());
                        }

                        eventMapTmp.put(StringLookup.lookup(-3174491374852681282L), channel);
                        FlurryAgent.logEvent(logData.getName(), eventMapTmp);
                    }
                    FlurryAgent.logEvent(event, eventMap);
                    LogDataStore.deleteLogs(logDatas);

                } else {

                    // All eight pair fields are filled, and a replay sends every non-empty pair.
                    LogData logData = new LogData(System.currentTimeMillis(),
                            event, key1, value1, key2, value2, key3, value3, key4, value4);

                    LogDataStore.saveLog(logData);
                }
            }

        } catch (Exception e) {
            DebugLog.printStackTraceIfEnabled(e);
        }
    }

}
