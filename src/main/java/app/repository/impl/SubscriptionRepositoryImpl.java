/*
 * Sends and reads subscription messages through the subscription API, and loads news and events
 * from RSS feeds with the ROME parser, caching both in the NewsBeans table. News rows are stored
 * with type 1 and events with type 2, and each feed keeps its own day-start timestamp in
 * PrefsStore. A feed is fetched when no successful fetch is recorded for the current day.
 * Otherwise the stored rows are read, or an empty list is emitted when the caller passes true.
 * Every Observable subscribes on the io scheduler and observes on the Android main thread.
 */
package app.repository.impl;

import android.text.TextUtils;

import app.ads.core.AdCipher;
import app.device.settings.AppConfig2;
import app.device.settings.DateUtil;
import app.device.settings.DebugLog;
import app.device.settings.PrefsStore;
import app.repository.SubscriptionRepository;
import app.services.ServiceLocator;
import app.util.DeviceUtil;

import com.common.core.utils.CoreUtils;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.UserManager;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.beans.SubscribeMessage;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeansDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.repository.beans.BodyServerConfig;
import com.zalrelin.star.inour.sky.app.repository.beans.BodySubscribeStatus;
import com.zalrelin.star.inour.sky.app.repository.beans.EventRssItem;
import com.zalrelin.star.inour.sky.app.repository.beans.NewsRssItem;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseStatus;
import com.rometools.rome.feed.module.DCModuleImpl;
import com.rometools.rome.feed.module.Module;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.XmlReader;

import org.greenrobot.greendao.query.QueryBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jdom2.Element;

/**
 * Holds no fields; device details and the user channel are read afresh on each request.
 */
public class SubscriptionRepositoryImpl implements SubscriptionRepository {

    @Override
    public Observable<ResponseStatus> subscribe(List<SubscribeMessage> messages) {

        // The body is built when subscribe() is called, from the app version code and name, the
        // device id, AppConfig.getElapsedDays() sent as the product id, and the buy-user channel
        // encrypted by AdCipher.
        int versionCode = DeviceUtil.getVersionCode(App.getAppContext());
        String version = DeviceUtil.getVersionName(App.getAppContext());
        String deviceId = DeviceUtil.getDeviceId(App.getAppContext());
        long productId = AppConfig.getElapsedDays();
        String bindId = AdCipher.encrypt(UserManager.getInstance().getBuyUserChannel());

        // The ResponseStatus is passed through unmapped, so callers check its status themselves.
        return ServiceLocator.getSubscriptionApi()
                .updateSubscribeStatus(CoreUtils.getString("42E9EAFFDB1A6FFF581C51C84B1817A3A33A636E91F77C6540DF9C8E50E207CD9CB4F6B9325DDFE0990DDDF39E058C708E2918F95CB7B1ADF3CC497362BE2CC2"),
                        new BodySubscribeStatus(
                                305L,
                                deviceId,
                                versionCode,
                                version,
                                bindId,
                                productId,
                                messages))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<SubscribeMessage>> getSubscribeMessages() {

        // Builds the same identity fields as subscribe; the BodyServerConfig also carries the
        // extra value 2.
        int versionCode = DeviceUtil.getVersionCode(App.getAppContext());
        String version = DeviceUtil.getVersionName(App.getAppContext());
        String deviceId = DeviceUtil.getDeviceId(App.getAppContext());
        long productId = AppConfig.getElapsedDays();
        String bindId = AdCipher.encrypt(UserManager.getInstance().getBuyUserChannel());

        return ServiceLocator.getSubscriptionApi()
                .fetchSubscribeMessages(CoreUtils.getString("42E9EAFFDB1A6FFF581C51C84B1817A3A33A636E91F77C6540DF9C8E50E207CD8599195BE7580ED928C66FE28A275EBC9A3FAB5061AEF1C50DFD49886FA5F3BD"),
                        new BodyServerConfig(
                                305L,
                                2,
                                deviceId,
                                versionCode,
                                version,
                                bindId,
                                productId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(serverResponse -> {
                    // This map follows observeOn, so it runs on the main thread; a 200 response
                    // yields its data list as is.
                    if (serverResponse.status == 200) {
                        return serverResponse.data;
                    }
                    return null;
                });
    }

    /**
     * The flag matters only when today's news is already stored: true then gives an empty list and
     * false gives the stored rows. If today has no successful fetch, the feed is loaded whatever
     * the flag.
     */
    @Override
    public Observable<List<NewsBeans>> getNews(boolean onlyCache) {

        // key_time_update_news is written only after a successful feed write, so a failed fetch
        // leaves the next call to fetch again.
        long cachedTime = PrefsStore.getInstance().getLong("key_time_update_news", 0);
        // Captured at call time; this value is both the day compared here and the day stored in
        // every new row.
        long currentTime = DateUtil.getStartOfDay();

        // already updated today and nothing new is wanted: emit an empty list
        if (cachedTime == currentTime && onlyCache) {
            return Observable.create((ObservableEmitter<List<NewsBeans>> emitter) -> {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // already updated today: serve the news from the database
        if (cachedTime == currentTime) {
            // Only type 1 rows are news; the query has no ordering clause.
            return Observable.create((ObservableEmitter<List<NewsBeans>> emitter) -> {
                try {
                    QueryBuilder<NewsBeans> newsBeansGQueryQuery =
                            SQLiteManager.getInstance().getNewsBeansDao().queryBuilder();
                    newsBeansGQueryQuery.where(NewsBeansDao.Properties.Type.eq(1));
                    emitter.onNext(newsBeansGQueryQuery.list());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        emitter.tryOnError(ex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // Fetching, parsing and writing all run inside create on the io scheduler. Any exception,
        // including a network or parse failure, is sent as an error; one raised before the delete
        // leaves the stored news and the timestamp unchanged.
        return Observable.create((ObservableEmitter<List<NewsBeans>> emitter) -> {
            List<NewsRssItem> list = new ArrayList<>();

            try {
                // The feed address is read from AppConfig2.newsFeedUrl on each subscription.
                URL feedUrl = new URL(AppConfig2.newsFeedUrl);
                SyndFeedInput inputNews = new SyndFeedInput();
                // XmlReader opens the URL and works out the character encoding; the finally closes
                // it even when build throws.
                XmlReader readerNews = new XmlReader(feedUrl);
                SyndFeed feedNews;
                try {
                    feedNews = inputNews.build(readerNews);
                } finally {
                    readerNews.close();
                }
                List<SyndEntry> entries = feedNews.getEntries();

                for (SyndEntry entry : entries) {
                    NewsRssItem newsRssItem = new NewsRssItem();
                    newsRssItem.setTitle(entry.getTitle());
                    // A missing description becomes an empty string rather than null.
                    newsRssItem.setDescription(entry.getDescription() != null
                            ? entry.getDescription().getValue() : "");
                    newsRssItem.setPubDate(entry.getPublishedDate());
                    newsRssItem.setLink(entry.getLink());

                    // the author comes from the Dublin Core creator
                    List<Module> modules = entry.getModules();
                    // If several Dublin Core modules carry a non-empty creator, the last one wins;
                    // if none does, the author stays unset.
                    for (Module m : modules) {
                        if (m instanceof DCModuleImpl) {
                            if (!TextUtils.isEmpty(((DCModuleImpl) m).getCreator())) {
                                newsRssItem.setAuthor(((DCModuleImpl) m).getCreator());
                            }
                        }
                    }

                    // the picture comes from the media:content element
                    List<Element> elements = entry.getForeignMarkup();
                    // Each element is checked in its own try, so a failing element skips only
                    // itself. Matching is on the literal prefix media, and with several
                    // media:content elements the last url wins.
                    for (Element e : elements) {
                        try {
                            if (e.getNamespace().getPrefix().equals("media")
                                    && e.getName().equals("content")) {
                                newsRssItem.setPicture(e.getAttributeValue("url"));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    list.add(newsRssItem);
                }

                // Turns the parsed items into rows: type 1 marks news, currentTime is stored as
                // the row's day, and the last argument is false for every news row.
                final List<NewsBeans> newsBeans = new ArrayList<>();
                for (NewsRssItem item : list) {
                    newsBeans.add(new NewsBeans(null,
                            item.getTitle(),
                            item.getAuthor(),
                            item.getDescription(),
                            item.getPubDate(),
                            item.getLink(),
                            item.getPicture(),
                            1,
                            currentTime,
                            false));
                }

                QueryBuilder<NewsBeans> newsBeansGQueryQuery =
                        SQLiteManager.getInstance().getNewsBeansDao().queryBuilder();
                // Replaces every type 1 row: the old ones are deleted, then the new list is
                // inserted, while type 2 event rows are left alone.
                newsBeansGQueryQuery.where(NewsBeansDao.Properties.Type.eq(1));
                List<NewsBeans> newsBeanCached = newsBeansGQueryQuery.list();
                SQLiteManager.getInstance().getNewsBeansDao().deleteInTx(newsBeanCached);
                SQLiteManager.getInstance().getNewsBeansDao().insertOrReplaceInTx(newsBeans);

                // Marked only after the write, so it records a fetch whose rows reached the
                // database.
                PrefsStore.getInstance().putLong("key_time_update_news", currentTime);

                // The freshly built list is emitted directly, in feed order, rather than reread
                // from the database.
                emitter.onNext(newsBeans);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    emitter.tryOnError(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Ignored after an error, because the emitter is already terminated.
            emitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<NewsBeans>> getEvents(boolean onlyCache) {

        // Makes the same three-way choice as getNews, under key_time_update_events, with event
        // rows stored as type 2.
        long cachedTime = PrefsStore.getInstance().getLong("key_time_update_events", 0);
        long currentTime = DateUtil.getStartOfDay();

        // already updated today and nothing new is wanted: emit an empty list
        if (cachedTime == currentTime && onlyCache) {
            return Observable.create((ObservableEmitter<List<NewsBeans>> emitter) -> {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // already updated today: serve the events from the database
        if (cachedTime == currentTime) {
            return Observable.create((ObservableEmitter<List<NewsBeans>> emitter) -> {
                try {
                    QueryBuilder<NewsBeans> newsBeansGQueryQuery =
                            SQLiteManager.getInstance().getNewsBeansDao().queryBuilder();
                    // Only type 2 rows are events; the query has no ordering clause.
                    newsBeansGQueryQuery.where(NewsBeansDao.Properties.Type.eq(2));
                    emitter.onNext(newsBeansGQueryQuery.list());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        emitter.tryOnError(ex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return Observable.create((ObservableEmitter<List<NewsBeans>> emitter) -> {
            List<EventRssItem> list = new ArrayList<>();

            try {
                // The feed address is read from AppConfig2.eventsFeedUrl on each subscription.
                URL feedUrl = new URL(AppConfig2.eventsFeedUrl);
                SyndFeedInput inputEvents = new SyndFeedInput();
                XmlReader readerEvents = new XmlReader(feedUrl);
                SyndFeed feedEvents;
                try {
                    feedEvents = inputEvents.build(readerEvents);
                } finally {
                    readerEvents.close();
                }
                List<SyndEntry> entries = feedEvents.getEntries();
                // Feed-level foreign markup is only logged, as the element name and its href
                // attribute, and is never stored.
                List<Element> elements = feedEvents.getForeignMarkup();

                for (Element e : elements) {
                    DebugLog.logError("skywatcher", e.getName() + " : " + e.getAttributeValue("href"));
                }

                for (SyndEntry entry : entries) {
                    // Events carry no author or picture; the entry's uri is passed to EventRssItem
                    // as its fifth value.
                    list.add(new EventRssItem(
                            entry.getTitle(),
                            entry.getLink(),
                            entry.getDescription() != null ? entry.getDescription().getValue() : "",
                            entry.getPublishedDate(),
                            entry.getUri()));
                }

                final List<NewsBeans> eventsBeans = new ArrayList<>();
                for (EventRssItem item : list) {
                    Calendar calendar = Calendar.getInstance();
                    // Each entry needs a published date, because Calendar.setTime throws on null
                    // and the catch turns that into an error for the whole feed.
                    calendar.setTime(item.getPubDate());
                    // events published before today are flagged
                    eventsBeans.add(new NewsBeans(
                            null,
                            item.getTitle(),
                            "",
                            item.getDescription(),
                            item.getPubDate(),
                            item.getLink(),
                            "",
                            2,
                            currentTime,
                            calendar.getTimeInMillis() < currentTime ? true : false));
                }

                QueryBuilder<NewsBeans> newsBeansGQueryQuery =
                        SQLiteManager.getInstance().getNewsBeansDao().queryBuilder();
                newsBeansGQueryQuery.where(NewsBeansDao.Properties.Type.eq(2));
                List<NewsBeans> eventBeanCached = newsBeansGQueryQuery.list();
                // Replaces only type 2 rows, leaving news rows untouched.
                SQLiteManager.getInstance().getNewsBeansDao().deleteInTx(eventBeanCached);
                SQLiteManager.getInstance().getNewsBeansDao().insertOrReplaceInTx(eventsBeans);

                PrefsStore.getInstance().putLong("key_time_update_events", currentTime);

                // Emitted in feed order, not reread from the database.
                emitter.onNext(eventsBeans);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    emitter.tryOnError(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            emitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
