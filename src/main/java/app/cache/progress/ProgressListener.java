/*
 * Receives the cumulative bytes read from a response body, its declared length, and whether the
 * end was reached.
 */
package app.cache.progress;

/**
 * 进度监听
 */
public interface ProgressListener {
    void onProgress(String url, long totalBytesRead, long contentLength,
        boolean done);
}
