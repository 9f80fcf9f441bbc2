/*
 * Wraps every response body in a ProgressResponseBody, so reads of that body report progress to
 * the listener, keyed by the request URL string.
 */
package app.cache.network;

import app.cache.progress.ProgressListener;
import app.cache.progress.ProgressResponseBody;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class ProgressInterceptor implements Interceptor {

    public ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request passes on unchanged and only the response is rebuilt. Progress is therefore
        // reported as the caller reads the body, not while proceed runs.
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
            .body(new ProgressResponseBody(chain.request().url().url().toString(), response.body(), listener))
            .build();
    }
}
