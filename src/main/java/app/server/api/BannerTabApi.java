/*
 * Declares Retrofit POST calls for banner and tab lists. Each call takes the full endpoint through
 * @Url, sends a BodyServerConfig as JSON, and returns an RxJava Observable of a
 * ResponseArraysResult.
 */
package app.server.api;

import com.zalrelin.star.inour.sky.app.repository.beans.BodyServerConfig;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseArraysResult;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseBannerResult;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseTabResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Observable;

public interface BannerTabApi {

    /**
     * This header gives no charset, unlike the calls in ServerListApi.
     */
    @Headers("Content-Type:application/json")
    @POST
    Observable<ResponseArraysResult<ResponseBannerResult>> fetchBanners(@Url String url, @Body BodyServerConfig body);


    @Headers("Content-Type:application/json")
    @POST
    Observable<ResponseArraysResult<ResponseTabResult>> fetchTabs(@Url String url, @Body BodyServerConfig body);
}
