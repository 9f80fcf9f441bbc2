/*
 * Declares the Retrofit POST calls that ServerRepositoryImpl uses for servers, festivals, app info
 * and dialogs. Each call takes its full URL through @Url, sends a BodyServerConfig as UTF-8 JSON,
 * and returns an RxJava Observable, which the repository unwraps by status.
 */
package app.server.api;

import com.zalrelin.star.inour.sky.app.repository.beans.BodyServerConfig;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseAppInfo;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseArraysResults;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseServerBean;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseServerResultList;
import com.github.dranorix.beans.ResponseFestival;
import com.github.dranorix.repository.beans.ResponseResult;
import com.evtavia.fcm.beans.DialogBeans;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Observable;

public interface ServerListApi {

    /**
     * Only this call omits the no-cache header.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST
    Observable<ResponseArraysResults<ResponseServerBean>> fetchServers(@Url String url, @Body BodyServerConfig body);


    @Headers({"Content-Type:application/json;charset=UTF-8","cache-control:no-cache"})
    @POST
    Observable<ResponseArraysResults<ResponseFestival>> fetchFestivals(@Url String url, @Body BodyServerConfig body);

    @Headers({"Content-Type:application/json;charset=UTF-8","cache-control:no-cache"})
    @POST
    Observable<ResponseResult<ResponseAppInfo>> fetchAppInfo(@Url String url, @Body BodyServerConfig body);

    /**
     * The ResponseServerResultList reply is read through code and results rather than status and
     * data.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8","cache-control:no-cache"})
    @POST
    Observable<ResponseServerResultList<DialogBeans>> fetchDialogs(@Url String url, @Body BodyServerConfig body);

}
