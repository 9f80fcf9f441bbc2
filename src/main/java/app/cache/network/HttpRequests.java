/*
 * Sends one-off asynchronous GET and POST requests with headers the caller supplies, outside the
 * shared Retrofit instance. Both methods pass the URL through ServiceHolder.resolve first, so a
 * set server property redirects relative tokens. Results reach the caller only through the OkHttp
 * Callback. Download progress of either response is posted to the default EventBus.
 */
package app.cache.network;

import app.browser.host.BrowserManager;
import app.cache.ServiceHolder;

import app.strings.LongFormatter;

import com.github.dranorix.repository.beans.DownloadProgressEvent;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Each call builds its own client with the same interceptors as RetrofitFactory, but with all
 * three timeouts at 30 seconds. It then hands callback to enqueue of the new call.
 */
public class HttpRequests  {

    /**
     * Parsed once at class load from a formatted constant. post() tags every body with this type,
     * whatever the JSON string actually holds.
     */
    public static final MediaType mediaType = MediaType.parse(LongFormatter.toText(7137358811609990192L));

    public static void get(String url, Map<String,String> headers, Callback callback){
        Request.Builder builder = new Request.Builder();
        // A null headers map throws NullPointerException here, before any request is built. Map
        // keys are unique, so each name is added at most once from the map.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.url(ServiceHolder.resolve(url)).get().build();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(BrowserManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Interceptor order matters. The logging interceptor sees the request as the caller built
        // it, before HeaderInterceptor changes its headers.
        httpClient.addInterceptor(loggingInterceptor);
        httpClient.addInterceptor(new HeaderInterceptor());
        httpClient.addInterceptor(
            new ProgressInterceptor((url1, totalBytesRead, contentLength, done) -> EventBus.getDefault().post(
                new DownloadProgressEvent(url1, totalBytesRead, contentLength, done))));
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(30, TimeUnit.SECONDS);
        httpClient.retryOnConnectionFailure(true);

        // A fresh OkHttpClient.Builder gets its own connection pool and dispatcher, so calls share
        // none of them. enqueue returns at once, and the callback runs later on OkHttp's threads.
        httpClient.build().newCall(request).enqueue(callback);
    }

    /**
     * Follows the same steps as get(), with a POST body instead. Any change to the client setup
     * has to be made in both methods.
     */
    public static void post(String url, String jsonBody, Map<String,String> headers, Callback callback){
        // jsonBody is sent as given; nothing here checks that it is valid JSON.
        RequestBody requestBody = RequestBody.create(mediaType, jsonBody);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.url(ServiceHolder.resolve(url)).post(requestBody).build();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(BrowserManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(loggingInterceptor);
        httpClient.addInterceptor(new HeaderInterceptor());
        httpClient.addInterceptor(
            new ProgressInterceptor((url1, totalBytesRead, contentLength, done) -> EventBus.getDefault().post(
                new DownloadProgressEvent(url1, totalBytesRead, contentLength, done))));
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(30, TimeUnit.SECONDS);
        httpClient.retryOnConnectionFailure(true);

        httpClient.build().newCall(request).enqueue(callback);
    }

}
