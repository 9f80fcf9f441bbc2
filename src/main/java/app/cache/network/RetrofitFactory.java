package app.cache.network;

import androidx.annotation.NonNull;

import app.browser.host.BrowserManager;

import com.github.dranorix.repository.beans.DownloadProgressEvent;

import f.a0;

import h.a.a.c_2;

import i.s;
import i.y.a.a;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitFactory {

    /**
     * 根据base url 和 timeout 创建retrofit实例
     */
    @NonNull
    public static s createService(String baseUrl, int timeout) {

        // Bodies are logged only in debug builds. Otherwise the level is NONE.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor
            .c(BrowserManager.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        final a0.a httpClient = new a0.a();
        httpClient.a(loggingInterceptor);
        httpClient.a(new HeaderInterceptor());
        // Each progress callback is forwarded unchanged as a DownloadProgressEvent to c_2.c().k.
        httpClient.a(
            new ProgressInterceptor((url, totalBytesRead, contentLength, done) -> c_2.c().k(
                new DownloadProgressEvent(url, totalBytesRead, contentLength, done))));
        httpClient.I(true);
        // One timeout uses timeout seconds and the next two use twice that, so 15 gives 15, 30 and
        // 30.
        httpClient.c(timeout, TimeUnit.SECONDS);
        httpClient.J(timeout * 2, TimeUnit.SECONDS);
        httpClient.H(timeout * 2, TimeUnit.SECONDS);
        a0 client = httpClient.b();


        s.b_2 builder = new s.b_2();
        builder.c(baseUrl);
        builder.a(i.x.a.g_2.d(Schedulers.io()));
        builder.b(a.f());
        builder.g(client);
        return builder.e();
    }

}
