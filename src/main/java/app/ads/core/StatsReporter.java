/*
 * Stores ad and statistics events in RecordStore and uploads them through StatManager's statistics
 * API. The reportEvent overloads chain down to reportEventDetailed, which fills omitted arguments
 * with null, count 0 and time 1 and stores a described DeviceInfo as event type 0x3e8.
 * reportDataStat stores the data-stat bean as type 0x15. uploadEvents posts a limited, sorted
 * batch of type-0x3e8 records as a JSON array, and uploadDayLive posts type-0x15 records built by
 * buildPayload. Each upload deletes its records only when a response arrives. The report and
 * upload methods catch and print their exceptions instead of throwing.
 */
package app.ads.core;

import android.content.Context;
import android.text.TextUtils;

import app.db.RecordStore;
import app.stats.BaseInfo;
import app.stats.DeviceInfo;
import app.stats.EventRecord;
import app.strings.LabelResolver;

import com.common.statistics.api.StatManager;
import com.google.gson.Gson;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class StatsReporter {

    /**
     * Joins the eventKey values of the last maxCount records, highest index first, between a
     * resolved opening and closing label; e.g. 10 records with maxCount 6 emit indices 9 down to
     * 4. An empty list or a maxCount of 0 gives just the opening and closing labels.
     */
    public static String buildPayload(List<EventRecord> records, int maxCount) {
        if (records == null) {
            return LabelResolver.resolveLabel(-16687225741333L);
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(LabelResolver.resolveLabel(-16682930774037L));
        int startIdx = Math.max(0, records.size() - maxCount);
        for (int i = records.size() - 1; i >= startIdx; i--) {
            // The separator goes before every item except the first one written, which is the last
            // index.
            if (i != records.size() - 1) {
                buffer.append(LabelResolver.resolveLabel(-16691520708629L));
            }
            buffer.append(records.get(i).eventKey);
        }
        buffer.append(LabelResolver.resolveLabel(-16631391166485L));
        return buffer.toString();
    }

    public static void reportEvent(Context context, String scene, String action, String platform, String type, String unitId) {
        reportEventWithExtra(context, scene, action, platform, type, unitId, null);
    }

    /**
     * Non-null orderId, purchaseToken and installDay are set on the DeviceInfo through setAppKey,
     * setAppSecret and setRegion before it is described.
     */
    public static void reportEventDetailed(Context context, String scene, String action, String platform, String type, String unitId, int count, int time, String orderId, String purchaseToken,
                                           String installDay) {
        try {
            DeviceInfo deviceInfo = new DeviceInfo(context, scene, action, platform, type, unitId);
            if (orderId != null) {
                deviceInfo.setAppKey(orderId);
            }
            if (purchaseToken != null) {
                deviceInfo.setAppSecret(purchaseToken);
            }
            if (installDay != null) {
                deviceInfo.setRegion(installDay);
            }
            String message = deviceInfo.describe();
            EventRecord event = new EventRecord();
            // Type 0x3e8 is the category that uploadEvents queries.
            event.eventType = 0x3e8;
            event.eventKey = message;
            // The timestamp string stored here is what the comparator in uploadEvents parses to
            // order records with equal counts.
            event.eventValue = BaseInfo.currentTimestamp();
            event.count = count;
            event.time = time;
            List<EventRecord> list = new ArrayList<>();
            list.add(event);
            RecordStore store = RecordStore.getInstance(context);
            store.insertRecords(list);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void reportEventWithLevel(Context context, String scene, String action, String platform, String type, String unitId, int count, String orderId, String purchaseToken,
                                     String installDay) {
        reportEventDetailed(context, scene, action, platform, type, unitId, count, 0x1, orderId, purchaseToken, installDay);
    }

    public static void reportEventWithExtra(Context context, String scene, String action, String platform, String type, String unitId, String orderId) {
        reportEventWithExtras(context, scene, action, platform, type, unitId, orderId, null);
    }

    public static void reportEventWithExtras(Context context, String scene, String action, String platform, String type, String unitId, String orderId, String purchaseToken) {
        reportEventWithAll(context, scene, action, platform, type, unitId, orderId, purchaseToken, null);
    }

    public static void reportEventWithAll(Context context, String scene, String action, String platform, String type, String unitId, String orderId, String purchaseToken, String installDay) {
        reportEventWithLevel(context, scene, action, platform, type, unitId, 0, orderId, purchaseToken, installDay);
    }

    /**
     * Synchronized on the class like both upload methods, so the bodies of these three methods
     * never overlap.
     */
    public static synchronized void reportDataStat(Context context) {
        try {
            String json = StatManager.getInstance().getStatisticsApi().getDataStatLearnBean(context).describe();
            EventRecord event = new EventRecord();
            // Type 0x15 is the category that uploadDayLive queries.
            event.eventType = 0x15;
            event.eventKey = json;
            event.eventValue = BaseInfo.currentTimestamp();
            List<EventRecord> list = new ArrayList<>();
            list.add(event);
            RecordStore store = RecordStore.getInstance(context);
            store.insertRecords(list);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static synchronized void uploadEvents(Context context) {
        try {
            RecordStore store = RecordStore.getInstance(context);
            List<EventRecord> all = store.queryRecords(0x3e8);
            if (all == null || all.isEmpty()) {
                return;
            }

            // The pattern and time zone are resolved labels, and this format must match the
            // timestamps stored as eventValue for the date ordering to take effect.
            final SimpleDateFormat format = new SimpleDateFormat(LabelResolver.resolveLabel(-16094520254485L), Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone(LabelResolver.resolveLabel(-16824664694805L)));

            // Higher count first, then newest first.
            Collections.sort(all, new Comparator<EventRecord>() {
                @Override
                public int compare(EventRecord o1, EventRecord o2) {
                    // With equal counts, time2 takes o1's time and time1 takes o2's, so
                    // Long.compare(time1, time2) is negative when o1 is newer and o1 sorts first.
                    long time1 = 0;
                    long time2 = 0x1;
                    try {
                        Date date1 = format.parse(o1.eventValue);
                        Date date2 = format.parse(o2.eventValue);
                        if (o1.count < o2.count) {
                            return 0x1;
                        } else if (o1.count > o2.count) {
                            return -1;
                        } else {
                            if (date1 != null) {
                                time2 = date1.getTime();
                            }
                            if (date2 != null) {
                                time1 = date2.getTime();
                            }
                        }
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                    return Long.compare(time1, time2);
                }
            });

            // A stored limit of 0 means 50; e.g. 120 records with limit 0 send the first 50 after
            // sorting.
            int limit = StatManager.getInstance().getStatisticsApi().getLimitNumber() == 0 ? 50 : StatManager.getInstance().getStatisticsApi().getLimitNumber();
            int count = Math.min(limit, all.size());
            // A view of the sorted list; the success callback deletes exactly these records, so
            // the ones not sent stay for a later call.
            List<EventRecord> subList = all.subList(0, count);

            List<String> values = new ArrayList<>();
            if (subList != null && !subList.isEmpty()) {
                for (EventRecord record : subList) {
                    values.add(record.eventKey);
                }
            }

            if (values.isEmpty()) {
                return;
            }

            // Gson turns the list into a JSON array with one string element per eventKey.
            String body = new Gson().toJson(values);
            if (TextUtils.isEmpty(body)) {
                return;
            }

            HashMap<String, String> headers = new HashMap<>();
            try {
                headers.put(LabelResolver.resolveLabel(-16781715021845L), LabelResolver.resolveLabel(-16897679138837L));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String endpoint = StatManager.getInstance().getStatisticsApi().getAdLogUrl();
            // Records are deleted only in the response callback, and try-with-resources closes the
            // response stream afterwards; on the error callback nothing is deleted.
            StatManager.getInstance().getStatisticsApi().post(endpoint, body, headers, (InputStream inputStream) -> {
                try (inputStream) {
                    RecordStore st = RecordStore.getInstance(context);
                    st.deleteRecords(subList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, ex -> ex.printStackTrace());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the type-0x15 records as one body built by buildPayload with a cap of six, then on a
     * response deletes the queried list from RecordStore.
     */
    public static synchronized void uploadDayLive(Context context) {
        try {
            RecordStore store = RecordStore.getInstance(context);
            List<EventRecord> all = store.queryRecords(0x15);
            String body = buildPayload(all, 0x6);
            if (TextUtils.isEmpty(body)) {
                return;
            }

            HashMap<String, String> headers = new HashMap<>();
            try {
                headers.put(LabelResolver.resolveLabel(-15982851104789L), LabelResolver.resolveLabel(-15961376268309L));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String baseUrl = StatManager.getInstance().getStatisticsApi().getDayLiveUrl();
            // Appends a resolved separator and the current time in milliseconds, so calls made in
            // different milliseconds hit different endpoint strings.
            String endpoint = baseUrl + LabelResolver.resolveLabel(-16042980646933L) + System.currentTimeMillis();
            StatManager.getInstance().getStatisticsApi().post(endpoint, body, headers, (InputStream inputStream) -> {
                try (inputStream) {
                    RecordStore st = RecordStore.getInstance(context);
                    st.deleteRecords(all);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, ex -> ex.printStackTrace());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
