/*
 * Contract for app-level data: each method returns an RxJava Observable of dialogs, the server
 * list, app info or festivals, leaving threading and caching to the implementation.
 */
package app.repository;

import com.zalrelin.star.inour.sky.app.repository.beans.ResponseAppInfo;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseServerBean;
import com.github.dranorix.beans.ResponseFestival;
import com.evtavia.fcm.beans.DialogBeans;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface AppRepository {

    Observable<List<DialogBeans>> getDialogs();

    Observable<List<ResponseServerBean>> getServers();

    Observable<ResponseAppInfo> getAppInfo();

    Observable<List<ResponseFestival>> getFestivals();
}
