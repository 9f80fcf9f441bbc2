/*
 * Serializable holder that pairs a sub-task identifier with a download URL and a target path. The
 * constructor sets all three, setters can replace any of them later, and no value is validated or
 * checked for null.
 */
package com.zalrelin.star.inour.sky.app.services.download.beans;

import java.io.Serializable;

public class DownloadMessage implements Serializable {
    private String subTaskId;

    private String url;

    private String path;

    public DownloadMessage(String subTaskId, String url, String path) {
        this.subTaskId = subTaskId;
        this.url = url;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getSubTaskId() {
        return subTaskId;
    }

    public String getUrl() {
        return url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSubTaskId(String subTaskId) {
        this.subTaskId = subTaskId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
