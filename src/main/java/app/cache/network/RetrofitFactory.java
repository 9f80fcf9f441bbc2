/*
 * Builds a Retrofit instance for a base URL on a freshly configured OkHttp client, with Gson
 * conversion and an RxJava 3 call adapter. The client carries body logging in debug only,
 * HeaderInterceptor, and download-progress events. ServiceHolder calls this once and caches the
 * result.
 */
package app.cache.network;

import androidx.annotation.NonNull;

import app.browser.host.BrowserManager;

import com.github.dranorix.repository.beans.DownloadProgressEvent;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitFactory {

    /**
     * 根据base url 和 timeout 创建retrofit实例
     */
    @NonNull
    public static Retrofit createService(String baseUrl, int timeout) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor
            .setLevel(BrowserManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(loggingInterceptor);
        httpClient.addInterceptor(new HeaderInterceptor());
        // Each progress callback is forwarded unchanged as a DownloadProgressEvent to EventBus.getDefault().post.
        httpClient.addInterceptor(
            new ProgressInterceptor((url, totalBytesRead, contentLength, done) -> EventBus.getDefault().post(
                new DownloadProgressEvent(url, totalBytesRead, contentLength, done))));
        httpClient.retryOnConnectionFailure(true);
        httpClient.connectTimeout(timeout, TimeUnit.SECONDS);
        // timeout is in seconds. Connect gets it directly, while read and write get twice that.
        // ServiceHolder passes 15, giving a 15 s connect timeout and 30 s read and write timeouts.
        httpClient.writeTimeout(timeout * 2, TimeUnit.SECONDS);
        httpClient.readTimeout(timeout * 2, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();


        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in "/" with
        // IllegalArgumentException. ServiceHolder.baseUrl appends the slash to an overriding
        // property value.
        builder.baseUrl(baseUrl);
        // Each returned Observable or Flowable subscribes on the IO scheduler, so callers need no
        // subscribeOn. They still need observeOn to get results on another thread.
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);
        return builder.build();
    }

}
