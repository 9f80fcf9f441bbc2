package app.cache.progress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.e0;
import f.y;

import g.e_2;
import g.g_2;
import g.i_2;
import g.n;
import g.z;

import java.io.IOException;

/**
 * 装饰者
 */
public class ProgressResponseBody extends e0 {

    public final e0 body;
    public final ProgressListener listener;
    public final String url;
    public g_2 bufferedSource;

    public ProgressResponseBody(String url, e0 body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
        this.url = url;
    }

    @Override
    @Nullable
    public y i() {
        return body.i();
    }

    @Override
    public long d() {
        return body.d();
    }

    @NonNull
    @Override
    public g_2 m() {
        // The wrapped source is cached so that all reads share one byte counter. A new wrapper per
        // call would restart counting at zero.
        if (bufferedSource == null) {
            bufferedSource = n.b(wrapSource(body.m()));
        }
        return bufferedSource;
    }

    public final z wrapSource(z source) {
        return new i_2(source) {
            public long totalBytesRead = 0;

            @Override
            public long D(@NonNull e_2 sink, long byteCount) throws IOException {
                long bytesRead = super.D(sink, byteCount);
                // A -1 result marks the end. It adds nothing to the total and makes done true. The
                // listener runs on every read, on the reading thread.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                listener.onProgress(url, totalBytesRead, body.d(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
