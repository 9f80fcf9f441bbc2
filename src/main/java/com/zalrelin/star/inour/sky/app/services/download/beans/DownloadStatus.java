/*
 * Three states a download can be in: running, paused or finished.
 */
package com.zalrelin.star.inour.sky.app.services.download.beans;

public enum DownloadStatus {
    downloading,

    pause,

    complete
}
