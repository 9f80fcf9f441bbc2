/*
 * Decorates a response body so that each read through its source reports the running byte total to
 * a listener. Content type and length come straight from the wrapped body. The wrapped source is
 * built once and cached, so every consumer of this body shares one counter.
 */
package app.cache.progress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

/**
 * 装饰者
 */
public class ProgressResponseBody extends ResponseBody {

    public final ResponseBody body;
    public final ProgressListener listener;
    public final String url;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
        this.url = url;
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @NonNull
    @Override
    public BufferedSource source() {
        // Wrapped lazily on the first call and then reused. Wrapping again would start a second
        // counter at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            public long totalBytesRead = 0;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read returns -1 at end of stream, and that -1 is not added to the total. For
                // reads of 8192, 8192 and 100 bytes followed by -1, the totals reported are 8192,
                // 16384, 16484 and 16484, with done true only on the last call. contentLength is
                // -1 when the length is unknown.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                listener.onProgress(url, totalBytesRead, body.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
