package app.cache.network;

import app.browser.host.BrowserManager;

import app.strings.LongFormatter;

import com.github.dranorix.repository.beans.DownloadProgressEvent;

import f.a0;
import f.b0;
import f.c0;
import f.y;

import h.a.a.c_2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Each call builds its own client with the same interceptors as RetrofitFactory, but with all
 * three timeouts at 30 seconds. It then hands callback to d of the new call.
 */
public class HttpRequests  {

    /**
     * Resolved once when the class loads and used for every post body.
     */
    public static final y mediaType = y.e(LongFormatter.toText(7137358811609990192L));

    public static void get(String url, Map<String,String> headers, f.g_2 callback){
        b0.a builder = new b0.a();
        // headers must not be null. Every entry is added to the request before it is built.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.a(entry.getKey(), entry.getValue());
        }
        b0 request = builder.j(url).c().b();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.c(BrowserManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        final a0.a httpClient = new a0.a();
        httpClient.a(loggingInterceptor);
        httpClient.a(new HeaderInterceptor());
        httpClient.a(
            new ProgressInterceptor((url1, totalBytesRead, contentLength, done) -> c_2.c().k(
                new DownloadProgressEvent(url1, totalBytesRead, contentLength, done))));
        httpClient.c(30, TimeUnit.SECONDS);
        httpClient.H(30, TimeUnit.SECONDS);
        httpClient.J(30, TimeUnit.SECONDS);
        httpClient.I(true);

        httpClient.b().c(request).d(callback);
    }

    public static void post(String url, String jsonBody, Map<String,String> headers, f.g_2 callback){
        // jsonBody is sent as given, with no check that it is JSON.
        c0 requestBody = c0.c(mediaType, jsonBody);
        b0.a builder = new b0.a();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.a(entry.getKey(), entry.getValue());
        }
        b0 request = builder.j(url).g(requestBody).b();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.c(BrowserManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        final a0.a httpClient = new a0.a();
        httpClient.a(loggingInterceptor);
        httpClient.a(new HeaderInterceptor());
        httpClient.a(
            new ProgressInterceptor((url1, totalBytesRead, contentLength, done) -> c_2.c().k(
                new DownloadProgressEvent(url1, totalBytesRead, contentLength, done))));
        httpClient.c(30, TimeUnit.SECONDS);
        httpClient.H(30, TimeUnit.SECONDS);
        httpClient.J(30, TimeUnit.SECONDS);
        httpClient.I(true);

        httpClient.b().c(request).d(callback);
    }

}
