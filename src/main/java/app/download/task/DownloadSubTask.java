package app.download.task;

import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadMessage;
import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadStatus;
import app.device.settings.DebugLog;

import z1.h_2;
import z1.l_2;
import z1.q_2;

/**
 * Wraps one download message. The errored, completed and paused flags are set by the listener
 * callbacks and read by the group to choose the next sub-task.
 */
public class DownloadSubTask {
    public DownloadMessage message;
    public z1.a_2 task;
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
        // listener is a field initializer, so it is assigned before this constructor body runs and
        // is non-null when passed to v.
        task = q_2.d()
                .c(message.getUrl())
                .r(message)
                .i(message.getPath())
                .N(1000)
                .G(1)
                .v(listener);
        this.group = group;
        taskId = group.getTaskId();
        subTaskId = message.getSubTaskId();
    }

    public final h_2 listener = new l_2() {
        @Override
        public void h(z1.a_2 task, int soFarBytes, int totalBytes) {
            // The int byte count is widened to long. The total is stored separately by the
            // connected callback.
            progress = soFarBytes;
            group.reportProgress();
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", progress: " + soFarBytes + ", " + totalBytes);
        }

        @Override
        public void g(z1.a_2 task, int soFarBytes, int totalBytes) {
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", pending: " + soFarBytes + ", " + totalBytes);
        }

        @Override
        public void f(z1.a_2 task, int soFarBytes, int totalBytes) {
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", paused: " + soFarBytes + ", " + totalBytes);
        }

        @Override
        public void c(z1.a_2 task, String etag, boolean connected, int progress, int totalBytes) {
            totalSize = totalBytes;
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", connected: " + connected + ", " + progress + ", " + totalBytes);
        }

        @Override
        public void d(z1.a_2 task, Throwable ex) {
            // errored is set before group.fail, so the pause() that fail calls on this sub-task
            // takes the errored branch and skips task.pause().
            errored = true;
            group.fail(ex);
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", error: ");
        }

        @Override
        public void b(z1.a_2 task) {
            // completed must be set before finish(), which checks every sub-task's flag, and
            // before startNextPending, so this sub-task is not picked again.
            completed = true;
            group.finish();
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", 下载完成!");
            group.startNextPending();
        }

        @Override
        public void a(z1.a_2 task) {
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", blockComplete");
        }

        @Override
        public void i(z1.a_2 task, Throwable ex, int retryingTimes, int soFarBytes) {
            // A retry clears errored so this sub-task can be resumed again.
            errored = false;
            DebugLog.logError("nukix", "taskId: " + taskId + "subTaskId: " + subTaskId + ", retry: " + retryingTimes + ", " + soFarBytes);
            ex.printStackTrace();
        }

        @Override
        public void k(z1.a_2 task) {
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
        // An errored sub-task is only marked paused; task.pause() is not called.
        if (errored) {
            paused = true;
            group.setStatus(DownloadStatus.pause);
            return;
        }
        if (!paused && !completed) {
            if (task.pause()) {
                // paused is set only when task.pause() returns true.
                paused = true;
                group.setStatus(DownloadStatus.pause);
            }
        }
    }

    public void resume() {
        // A paused sub-task restarts through startTask. Otherwise start runs only when task.g() is
        // false or the last run errored.
        if (paused) {
            startTask();
            return;
        }
        if (!task.g() || errored) {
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
        // If task.h() returns false, paused stays true, so the next resume tries again.
        if (task.h()) {
            downloadId = task.start();
            group.setStatus(DownloadStatus.downloading);
            paused = false;
        }
    }
}
