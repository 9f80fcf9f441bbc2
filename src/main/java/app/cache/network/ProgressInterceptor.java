package app.cache.network;

import app.cache.progress.ProgressListener;
import app.cache.progress.ProgressResponseBody;

import f.d0;
import f.x;

import java.io.IOException;

public class ProgressInterceptor implements x {

    public ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public d0 intercept(a chain) throws IOException {
        // The response passes through unchanged except that its body is wrapped and tagged with
        // the request URL text the listener will receive.
        d0 response = chain.b(chain.a());
        return response.A()
            .b(new ProgressResponseBody(chain.a().j().t().toString(), response.a(), listener))
            .c();
    }
}
