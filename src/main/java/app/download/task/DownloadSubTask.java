/*
 * Wraps a single FileDownloader task for one DownloadMessage and keeps the flags its DownloadGroup
 * reads. The listener updates progress and totalSize from the library's callbacks and forwards
 * events to the group: progress goes to reportProgress, error to fail, and completion to finish
 * and then startNextPending. pause, resume and startTask move the task between running and paused
 * and push the matching DownloadStatus to the group. errored, completed and paused decide which
 * path each of these takes.
 */
package app.download.task;

import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadMessage;
import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadStatus;
import app.device.settings.DebugLog;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

public class DownloadSubTask {
    public DownloadMessage message;
    public BaseDownloadTask task;
    public int downloadId;
    public long totalSize;
    public long progress;
    public String taskId;
    public DownloadGroup group;
    public String subTaskId;
    public boolean errored;
    public boolean completed;
    public boolean paused;

    public DownloadSubTask(DownloadGroup group, DownloadMessage message) {
        this.message = message;
        // The listener field is already set here, because Java runs instance field initializers
        // before the constructor body wherever they appear in the class.
        task = FileDownloader.getImpl()
                .create(message.getUrl())
                .setTag(message)
                .setPath(message.getPath())
                .setCallbackProgressMinInterval(1000)
                .setAutoRetryTimes(1)
                .setListener(listener);
        this.group = group;
        taskId = group.getTaskId();
        subTaskId = message.getSubTaskId();
    }

    public final FileDownloadListener listener = new FileDownloadSampleListener() {
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // soFarBytes is an int widened to long; the group recomputes its sums over all
            // sub-tasks on every update.
            progress = soFarBytes;
            group.reportProgress();
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", progress: " + soFarBytes + ", " + totalBytes);
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", pending: " + soFarBytes + ", " + totalBytes);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", paused: " + soFarBytes + ", " + totalBytes);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean connected, int progress, int totalBytes) {
            // totalSize is set only here, so getTotalSize returns 0 until the connection is made.
            totalSize = totalBytes;
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", connected: " + connected + ", " + progress + ", " + totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable ex) {
            // This is set before group.fail, which pauses every sub-task; this one then takes
            // pause's errored branch instead of calling task.pause.
            errored = true;
            group.fail(ex);
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", error: ");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            completed = true;
            // finish runs first so the group can complete on its last file; startNextPending then
            // resumes the next sub-task that is neither completed nor errored, if there is one.
            group.finish();
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", 下载完成!");
            group.startNextPending();
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", blockComplete");
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            // Clears the error flag so that an automatic retry is not treated as failed by
            // startNextPending or pause.
            errored = false;
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", retry: " + retryingTimes + ", " + soFarBytes);
            ex.printStackTrace();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", warn: ");
        }

    };

    public long getProgress() {
        return progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void pause() {
        // An errored task is marked paused without calling task.pause, so a later resume goes
        // through startTask.
        if (errored) {
            paused = true;
            group.setStatus(DownloadStatus.pause);
            return;
        }
        if (!paused && !completed) {
            // paused is set only when task.pause() returns true; otherwise the flags and the group
            // status stay unchanged.
            if (task.pause()) {
                paused = true;
                group.setStatus(DownloadStatus.pause);
            }
        }
    }

    public void resume() {
        // A paused sub-task restarts through startTask. Otherwise start runs only when task.isRunning() is
        // false or the last run errored.
        if (paused) {
            startTask();
            return;
        }
        if (!task.isRunning() || errored) {
            errored = false;
            downloadId = task.start();
            group.setStatus(DownloadStatus.downloading);
        }
    }

    public boolean hasError() {
        return errored;
    }

    public boolean isCompleted() {
        return completed;
    }

    public final void startTask() {
        errored = false;
        // If reuse returns false, nothing starts and paused stays true, so the next resume tries
        // startTask again.
        if (task.reuse()) {
            downloadId = task.start();
            group.setStatus(DownloadStatus.downloading);
            paused = false;
        }
    }
}
