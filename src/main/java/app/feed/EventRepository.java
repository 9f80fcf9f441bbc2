/*
 * Supplies event entries, stored as NewsBeans rows with type 2, as an Rx Observable. getEvents
 * compares the saved update marker with UpdatePeriod.getCurrent() and picks one of three paths: an
 * immediate empty list, the database cache, or a fresh download of the events RSS feed. The
 * download path, fetchEvents, parses the feed, replaces all type-2 rows, schedules alarms and only
 * then stores the current period as the new marker. Each path does its work on the io scheduler
 * and delivers on the Android main thread, and each static helper emits at most one list before
 * completing.
 */
package app.feed;

import com.zalrelin.star.inour.sky.app.activity.alarm.utils.AlarmUtils;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeansDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.repository.beans.EventRssItem;
import com.zalrelin.star.inour.sky.app.utils.AppPreferences;
import app.device.settings.DebugLog;
import com.zalrelin.star.inour.sky.app.utils.FeedUrls;
import com.zalrelin.star.inour.sky.app.utils.UpdatePeriod;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.XmlReader;

import data.EventDataSource;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.jdom2.Element;

/**
 * Provides events from an RSS feed, cached in the database.
 */
public class EventRepository implements EventDataSource {

    /**
     * Emit an empty list and complete.
     *
     * @param emitter Emitter notified with an empty list of events
     */
    public static void emitEmptyEvents(ObservableEmitter<List<NewsBeans>> emitter) {
        // An empty list is emitted rather than nothing, so subscribers still receive a value
        // before completion.
        emitter.onNext(new ArrayList<>());
        emitter.onComplete();
    }

    /**
     * Get events from cache.
     *
     * @param emitter Emitter notified with events loaded form cache
     */
    public static void loadEventsFromCache(ObservableEmitter<List<NewsBeans>> emitter) {
        try {
            // Type 2 selects event rows; fetchEvents uses the same filter when it deletes the
            // previous events, so both read and replace the same set.
            List<NewsBeans> eventsFromCache = SQLiteManager.getInstance().getNewsBeansDao().queryBuilder().where(NewsBeansDao.Properties.Type.eq(2)).list();
            emitter.onNext(eventsFromCache);
        } catch (Exception ex) {
            ex.printStackTrace();
            // tryOnError does not report an undeliverable error when the subscriber is already
            // gone, and the onComplete that follows has no effect once the stream has terminated
            // with an error.
            try { emitter.tryOnError(ex); } catch (Exception ignore) { ignore.printStackTrace(); }
        }
        emitter.onComplete();
    }

    /**
     * Get events from RSS server.
     *
     * @param timeUpdate The time updated
     * @param emitter Emitter notified with events load form RSS server
     */
    @SuppressWarnings("unchecked")
    public static void fetchEvents(long timeUpdate, ObservableEmitter<List<NewsBeans>> emitter) {
        List<EventRssItem> rssItems = new ArrayList<>();
        try {
            SyndFeedInput input = new SyndFeedInput();
            // The feed is fetched and parsed synchronously on the calling thread, which getEvents
            // places on the io scheduler; any network or parse failure jumps to the catch and
            // leaves both the cache and the update marker unchanged.
            SyndFeed feed = input.build(new XmlReader(new URL(FeedUrls.EVENTS_RSS)));
            List entries = feed.getEntries();
            // Foreign markup of the feed is only written to the debug log and has no effect on the
            // result.
            for (Iterator<Element> it = feed.getForeignMarkup().iterator(); it.hasNext();) {
                Element item = it.next();
                DebugLog.logError("rssdebug", item.getName() + " : " + item.getAttributeValue("href"));
            }

            for (Iterator<SyndEntry> it = entries.iterator(); it.hasNext();) {
                SyndEntry syndEntry = it.next();
                // get rss item
                EventRssItem newsRssItem = new EventRssItem(syndEntry.getTitle(), syndEntry.getLink(), syndEntry.getDescription() != null ? syndEntry.getDescription().getValue() : "", syndEntry.getPublishedDate(), syndEntry.getUri());

                rssItems.add(newsRssItem);
            }

            List<NewsBeans> allEvents = new ArrayList<>();
            for (EventRssItem eventRssItem : rssItems) {
                Calendar validateTime = Calendar.getInstance();
                validateTime.setTime(eventRssItem.getPubDate());

                // The null id lets the DAO assign a key, and the last flag is true when the
                // publication time is earlier than timeUpdate, e.g. pubDate at 1000 ms against
                // timeUpdate 2000 gives true, 3000 gives false.
                allEvents.add(new NewsBeans(null, eventRssItem.getTitle(), "", eventRssItem.getDescription(), eventRssItem.getPubDate(), eventRssItem.getLink(), "", 2, timeUpdate, validateTime.getTimeInMillis() < timeUpdate));
            }

            /** delete all previous events */
            List<NewsBeans> oldNewsBeansList = SQLiteManager.getInstance().getNewsBeansDao().queryBuilder().where(NewsBeansDao.Properties.Type.eq(2)).list();
            // Old rows are deleted before the new ones are inserted, so events dropped from the
            // feed also disappear from the cache; the delete and the insert run as two separate
            // transactions.
            SQLiteManager.getInstance().getNewsBeansDao().deleteInTx(oldNewsBeansList);
            SQLiteManager.getInstance().getNewsBeansDao().insertOrReplaceInTx(allEvents);
            // Alarms are scheduled from the same list that was just written to the database.
            AlarmUtils.scheduleEvents(allEvents);

            // The marker is saved only after the database has been rewritten, so a failure in any
            // earlier step keeps the old marker and the next getEvents call downloads again.
            AppPreferences.getInstance().saveLong("key_time_update_events", timeUpdate);

            emitter.onNext(allEvents);
        } catch (Exception ex) {
            ex.printStackTrace();
            try { emitter.tryOnError(ex); } catch (Exception ignore) { ignore.printStackTrace(); }
        }
        emitter.onComplete();
    }

    @Override
    public Observable<List<NewsBeans>> getEvents(boolean isShowRSSNews) {
        // The default of 0 means no update has been stored yet, which forces a download on the
        // first call unless the current period is also 0.
        long lastTimeUpdate = AppPreferences.getInstance().getLong("key_time_update_events", 0L);
        long currentTime = UpdatePeriod.getCurrent();

        // With an unchanged period and isShowRSSNews set, subscribers get an empty list and
        // neither the cache nor the network is touched.
        if (lastTimeUpdate == currentTime && isShowRSSNews) {
            return Observable.<List<NewsBeans>>create(emitter -> emitEmptyEvents(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (lastTimeUpdate == currentTime) {
            // already updated, get from cache
            return Observable.<List<NewsBeans>>create(emitter -> loadEventsFromCache(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            // otherwise retrieve from the RSS server
            return Observable.<List<NewsBeans>>create(emitter -> fetchEvents(currentTime, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
