package com.github.dranorix.repository.beans;

/**
 * Posted on the EventBus for each read of a response body: the request URL, the bytes read so far,
 * the body's length and whether the body has ended.
 */
public class DownloadProgressEvent {

    public final String url;
    public final long totalBytesRead;
    public final long contentLength;
    public final boolean done;

    public DownloadProgressEvent(String url, long totalBytesRead, long contentLength, boolean done) {
        this.url = url;
        this.totalBytesRead = totalBytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }
}
