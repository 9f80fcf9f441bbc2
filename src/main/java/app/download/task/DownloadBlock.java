/*
 * Wraps one FileDownloader download for a single DownloadMessage and mirrors its state into fields
 * that the owning DownloadTask reads. The constructor builds the library task, and the listener
 * updates the byte counts and flags as callbacks arrive, then calls back into the owner. progress
 * drives notifyProgress, completion drives finishIfComplete and then startPendingBlock, and error
 * drives onError. pause, start and resume act on the library task and report the resulting status
 * to the owner through setStatus.
 */
package app.download.task;

import app.device.settings.DebugLog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadMessage;
import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadStatus;

public class DownloadBlock {

    /**
     * Holds the connected callback's total and stays 0 until that callback runs, so the owner's
     * summed total grows as more blocks connect.
     */
    public long totalBytes;
    /**
     * Holds the last soFarBytes from progress, an int from the library widened to long.
     */
    public long downloadedBytes;

    public boolean completed;
    /**
     * Set by error and cleared by retry, start and resume. While it is set, pause skips the
     * library call and startPendingBlock passes this block over.
     */
    public boolean failed;
    /**
     * Set by pause, either after a successful library pause or at once for a failed block. Only
     * start clears it, and only when reuse succeeds.
     */
    public boolean paused;

    public BaseDownloadTask downloadTask;
    public DownloadTask owner;
    public String subTaskId;
    public String taskId;

    /**
     * Field initializers run before this body, so the listener field below is already assigned
     * when setListener is called.
     */
    public DownloadBlock(DownloadTask owner, DownloadMessage messages) {

        BaseDownloadTask task = FileDownloader.getImpl().create(messages.getUrl());
        task.setTag(messages);
        task.setPath(messages.getPath());
        // Limits progress callbacks to at most one per 1000 ms, which also limits how often the
        // owner's notifyProgress runs.
        task.setCallbackProgressMinInterval(1000);
        // The library retries once on its own before reporting error. The retry callback fires for
        // that attempt.
        task.setAutoRetryTimes(1);
        task.setListener(listener);
        this.downloadTask = task;

        this.owner = owner;
        this.taskId = owner.getTaskId();
        this.subTaskId = messages.getSubTaskId();
    }

    public final FileDownloadListener listener = new FileDownloadSampleListener() {

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", blockComplete");
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", warn: ");
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int total) {
            // A retry means the download is still going on, so the block is not left marked as
            // failed.
            failed = false;
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", retry: " + soFarBytes + ", " + total);
            e.printStackTrace();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int total) {
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", paused: " + soFarBytes + ", " + total);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // completed is set before finishIfComplete so that this block already counts as done.
            // startPendingBlock then resumes the next block in list order that is neither
            // completed nor failed.
            completed = true;
            owner.finishIfComplete();
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", 下载完成!");
            owner.startPendingBlock();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // failed is set before onError, so when the owner pauses every block this block takes
            // the failed branch of pause and is only marked paused.
            failed = true;
            owner.onError(e);
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", error: ");
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int total) {
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", pending: " + soFarBytes + ", " + total);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int total) {
            downloadedBytes = soFarBytes;
            owner.notifyProgress();
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", progress: " + soFarBytes + ", " + total);
        }

        @Override
        protected void connected(BaseDownloadTask task, String s, boolean b, int soFarBytes, int total) {
            totalBytes = total;
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", connected: " + b + ", " + soFarBytes + ", " + total);
        }
    };

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * A failed block skips downloadTask.pause(). A healthy block that is not already paused or
     * completed is paused through the library, and paused is set only if the library reports
     * success.
     */
    public void pause() {
        if (failed) {
            paused = true;
            owner.setStatus(DownloadStatus.pause);
        } else {
            if (!paused && !completed) {
                if (downloadTask.pause()) {
                    owner.setStatus(DownloadStatus.pause);
                    paused = true;
                }
            }
        }
    }

    /**
     * When downloadTask.reuse() is false, nothing starts, but failed is still cleared and paused keeps
     * its value.
     */
    public final void start() {
        failed = false;
        if (downloadTask.reuse()) {
            downloadTask.start();
            owner.setStatus(DownloadStatus.downloading);
            this.paused = false;
        }
    }

    public void resume() {
        // A paused block goes through start, which resets the task with reuse before starting it.
        if (this.paused) {
            start();
        } else {
            // A running, healthy task is left alone. Any other task, for example a block that
            // startPendingBlock reaches for the first time, is started directly without reuse.
            if (downloadTask.isRunning() && !failed) {
                return;
            }
            failed = false;
            downloadTask.start();
            owner.setStatus(DownloadStatus.downloading);
        }
    }

}
