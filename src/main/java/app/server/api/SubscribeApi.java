/*
 * Declares Retrofit POST calls to fetch subscribe messages and to report a subscribe status. Each
 * takes the full URL through @Url and sends a JSON body.
 */
package app.server.api;

import com.zalrelin.star.inour.sky.app.beans.SubscribeMessage;
import com.zalrelin.star.inour.sky.app.repository.beans.BodyServerConfig;
import com.zalrelin.star.inour.sky.app.repository.beans.BodySubscribeStatus;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseArraysResults;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseStatus;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Observable;

public interface SubscribeApi {

    @Headers("Content-Type:application/json")
    @POST
    Observable<ResponseArraysResults<SubscribeMessage>> fetchSubscribeMessages(@Url String url, @Body BodyServerConfig body);

    /**
     * Sends a BodySubscribeStatus rather than a BodyServerConfig and gets back only a
     * ResponseStatus.
     */
    @Headers("Content-Type:application/json")
    @POST
    Observable<ResponseStatus> updateSubscribeStatus(@Url String url, @Body BodySubscribeStatus body);
}
