/*
 * Contract for subscription and feed data: send subscribe messages and get a status, read the
 * stored messages, and load news or event lists under a boolean flag.
 */
package app.repository;

import com.zalrelin.star.inour.sky.app.beans.SubscribeMessage;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseStatus;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface SubscriptionRepository {

    Observable<ResponseStatus> subscribe(List<SubscribeMessage> messages);

    Observable<List<SubscribeMessage>> getSubscribeMessages();

    Observable<List<NewsBeans>> getNews(boolean isRefresh);

    Observable<List<NewsBeans>> getEvents(boolean isRefresh);
}
