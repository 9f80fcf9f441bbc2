/*
 * Tracks one product download that is split into several file downloads and reports on them as a
 * unit. The constructor creates one DownloadSubTask per DownloadMessage. Each sub-task's listener
 * then calls reportProgress, finish, fail and startNextPending, so progress and completion flow
 * from the sub-tasks up to the group's listeners. finish saves the product to the database once
 * every sub-task has completed and the zip file exists, and fail pauses the whole group. status is
 * shared: sub-tasks change it through setStatus, and finish or startNext set it to complete.
 */
package app.download.task;

import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.ProductBeanDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadMessage;
import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadStatus;
import app.device.settings.DebugLog;
import com.zalrelin.star.inour.sky.app.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.DownloadCompleteCallback;
import callback.DownloadProgressCallback;
import event.ProductDownloadEvent;

public class DownloadGroup {
    public String taskId;
    public ProductBean product;
    public long startTime;
    public DownloadStatus status = DownloadStatus.pause;

    public List<DownloadCompleteCallback> taskListeners = new ArrayList<>();
    public List<DownloadProgressCallback> progressListeners = new ArrayList<>();
    public List<DownloadMessage> messages;
    /**
     * Holds one sub-task per entry of messages, in the same order, and startNext and
     * startNextPending walk it from the front.
     */
    public List<DownloadSubTask> subTasks = new ArrayList<>();

    public DownloadGroup(String taskId, List<DownloadMessage> messages, ProductBean product) {
        this.taskId = taskId;
        this.messages = messages;
        this.product = product;
        startTime = System.currentTimeMillis();
        for (DownloadMessage message : messages) {
            subTasks.add(new DownloadSubTask(this, message));
        }
    }

    /**
     * Sums the size of each sub-task, which stays 0 until that download has connected, so the
     * total can grow as later files connect.
     */
    public long getTotalSize() {
        long totalSize = 0;
        for (DownloadSubTask downloadSubTask : subTasks) {
            totalSize += downloadSubTask.getTotalSize();
        }
        return totalSize;
    }

    public long getProgress() {
        long progress = 0;
        for (DownloadSubTask downloadSubTask : subTasks) {
            progress += downloadSubTask.getProgress();
        }
        return progress;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void pauseAll() {
        for (DownloadSubTask messageModelList : subTasks) {
            messageModelList.pause();
        }
    }

    public void startNextPending() {
        for (DownloadSubTask downloadSubTask : subTasks) {
            // Unlike startNext, this skips sub-tasks that errored, so after a completion the next
            // healthy file is resumed instead of a failed one.
            if (!downloadSubTask.isCompleted() && !downloadSubTask.hasError()) {
                DebugLog.logError("nukix", "开始执行下一项任务");
                downloadSubTask.resume();
                break;
            }
        }
    }

    // Resumes the first sub-task that has not completed yet.
    public void startNext() {
        if (!subTasks.isEmpty()) {
            for (DownloadSubTask downloadSubTask : subTasks) {
                if (!downloadSubTask.isCompleted()) {
                    downloadSubTask.resume();
                    break;
                }
            }
        } else {
            // With no sub-tasks there is nothing to run, so the group is marked complete at once.
            status = DownloadStatus.complete;
        }
    }

    public void removeTaskListener(DownloadCompleteCallback listener) {
        taskListeners.remove(listener);
    }

    public void addTaskListener(DownloadCompleteCallback listener) {
        taskListeners.add(listener);
    }

    public void removeProgressListener(DownloadProgressCallback listener) {
        progressListeners.remove(listener);
    }

    public void addProgressListener(DownloadProgressCallback listener) {
        progressListeners.add(listener);
    }

    public String getTaskId() {
        return taskId;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void finish() {
        boolean flag = true;
        for (DownloadSubTask downloadSubTask : subTasks) {
            // flag ends true only when every sub-task reports completed; with an empty list it
            // stays true.
            flag &= downloadSubTask.isCompleted();
        }
        if (flag) {
            for (DownloadCompleteCallback taskListener : taskListeners) {
                taskListener.call(this);
            }
            // Prefers the stored row for this product id and falls back to the in-memory product
            // when no row exists.
            ProductBean productBean = SQLiteManager.getInstance().getProductDao().queryBuilder()
                    .where(ProductBeanDao.Properties.Id.eq(product.getId()))
                    .unique();
            if (productBean == null) {
                productBean = product;
            }
            File file = StorageUtils.getProductZipFile(productBean);
            // The row is marked with status 2 and saved only when the product's zip file is on
            // disk; otherwise status still becomes complete but no event is posted.
            if (file.exists()) {
                productBean.setStatus(2);
                SQLiteManager.getInstance().getProductDao().insertOrReplace(productBean);
                t3.c_2.c().k(new ProductDownloadEvent(productBean, true));
            }
            status = DownloadStatus.complete;
        }
    }

    public void fail(Throwable throwable) {
        for (DownloadSubTask downloadSubTask : subTasks) {
            // Each sub-task's pause runs here; the one that errored takes its errored branch and
            // is only marked paused.
            downloadSubTask.pause();
        }
        throwable.printStackTrace();
        t3.c_2.c().k(new ProductDownloadEvent(product, false));
    }

    public void reportProgress() {
        // Example: sub-tasks at 40 of 100 bytes and 10 of 50 bytes give each listener
        // onProgress(50, 150).
        long progress = getProgress();
        long totalSize = getTotalSize();
        for (DownloadProgressCallback progressListener : progressListeners) {
            progressListener.onProgress(progress, totalSize);
        }
    }
}
