/*
 * Groups the DownloadBlocks for one product, one block per DownloadMessage, and combines their
 * state. Blocks call back into it: progress sums bytes across blocks for the progress listeners, a
 * finished block triggers finishIfComplete and then startPendingBlock, and an error pauses every
 * block and posts a failed ProductSelection. When every block is complete, it notifies the
 * complete listeners, saves the product with status 2 if its zip file exists, and posts a
 * successful ProductSelection. The constructor starts no block; startNextBlock or
 * startPendingBlock begins one.
 */
package app.download.task;

import app.device.settings.DebugLog;
import app.device.settings.StorageUtil;
import app.model.ProductSelection;

import com.common.statistics.utils.action.Action1;
import com.common.statistics.utils.action.Action2;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.ProductBeanDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadMessage;
import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {

    public String taskId;
    /**
     * Starts as pause. Blocks overwrite it through setStatus, and only finishIfComplete and
     * startNextBlock set it to complete.
     */
    public DownloadStatus status = DownloadStatus.pause;
    public ProductBean product;

    /**
     * Holds the blocks in the same order as messages. That order decides which block
     * startPendingBlock and startNextBlock pick.
     */
    public List<DownloadBlock> blocks = new ArrayList<>();
    public List<Action2<Long, Long>> progressListeners = new ArrayList<>();
    public List<Action1<DownloadTask>> completeListeners = new ArrayList<>();
    public List<DownloadMessage> messages;

    public DownloadTask(String taskId, List<DownloadMessage> messages, ProductBean item) {
        this.taskId = taskId;
        this.messages = messages;
        this.product = item;
        System.currentTimeMillis();
        for (DownloadMessage message : messages) {
            blocks.add(new DownloadBlock(this, message));
        }
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public void pauseAll() {
        for (DownloadBlock block : blocks) {
            block.pause();
        }
    }

    /**
     * Resumes only the first block that is neither completed nor failed, so blocks download one
     * after another in list order. Failed blocks are skipped here.
     */
    public void startPendingBlock() {
        for (DownloadBlock block : blocks) {
            if (!block.isCompleted() && !block.isFailed()) {
                DebugLog.logError("nukix", "开始执行下一项任务");
                block.resume();
                break;
            }
        }
    }

    /**
     * With no blocks, the task counts as complete at once. Otherwise the first incomplete block is
     * resumed even if it failed, because both paths of resume clear failed.
     */
    public void startNextBlock() {
        if (blocks.isEmpty()) {
            status = DownloadStatus.complete;
        } else {
            for (DownloadBlock block : blocks) {
                if (!block.isCompleted()) {
                    block.resume();
                    break;
                }
            }
        }
    }

    public void finishIfComplete() {
        // Starts true and ANDs in each block, so the task counts as complete only when every block
        // is complete, and at once when there are no blocks.
        boolean isComplete = true;
        for (DownloadBlock block : blocks) {
            isComplete &= block.isCompleted();
        }
        if (isComplete) {
            for (Action1<DownloadTask> action1 : new ArrayList<>(completeListeners)) {
                action1.call(this);
            }
            // Reads the stored row for this product so the status change applies to the saved
            // copy. When no row exists, the in-memory product is used instead.
            QueryBuilder<ProductBean> query = SQLiteManager.getInstance().getProductDao().queryBuilder();
            query.where(ProductBeanDao.Properties.Id.eq(product.getId()));
            ProductBean pb = query.unique();
            if (pb == null) {
                pb = product;
            }
            // A row is saved and a success event posted only when the zip file exists on disk.
            // Without it, the status still becomes complete.
            if (StorageUtil.getZipFile(pb).exists()) {
                pb.setStatus(2);
                SQLiteManager.getInstance().getProductDao().insertOrReplace(pb);
                EventBus.getDefault().post(new ProductSelection(pb, true));
            }
            status = DownloadStatus.complete;
        }
    }

    /**
     * Each failed block is only marked paused; the others are paused through the library.
     */
    public void onError(Throwable e) {
        for (DownloadBlock block : blocks) {
            block.pause();
        }
        e.printStackTrace();
        EventBus.getDefault().post(new ProductSelection(product, false));
    }

    public void notifyProgress() {
        // Example: two blocks with totals 100 and 0, the second not yet connected, and downloaded
        // 40 and 0 give each listener (40, 100). The total rises once the second block connects.
        long totalBytes = 0, downloadedBytes = 0;
        for (DownloadBlock example : blocks) {
            totalBytes += example.getTotalBytes();
            downloadedBytes += example.getDownloadedBytes();
        }
        for (Action2<Long, Long> action2 : progressListeners) {
            action2.call(downloadedBytes, totalBytes);
        }
    }

    /**
     * The listener lists are plain ArrayLists. Complete listeners are called from a copy, so one
     * may remove itself; adding or removing a progress listener from inside a callback throws
     * ConcurrentModificationException during notification.
     */
    public void addProgressListener(Action2<Long, Long> action2) {
        progressListeners.add(action2);
    }

    public void addCompleteListener(Action1<DownloadTask> action2) {
        completeListeners.add(action2);
    }

    public void removeProgressListener(Action2<Long, Long> action2) {
        progressListeners.remove(action2);
    }

    public void removeCompleteListener(Action1<DownloadTask> action2) {
        completeListeners.remove(action2);
    }

    /**
     * Gives the same sum notifyProgress computes, without calling any listener.
     */
    public long getTotalBytes() {
        long totalBytes = 0;
        for (DownloadBlock example : blocks) {
            totalBytes += example.getTotalBytes();
        }
        return totalBytes;
    }

    public long getDownloadedBytes() {
        long downloadedBytes = 0;
        for (DownloadBlock example : blocks) {
            downloadedBytes += example.getDownloadedBytes();
        }
        return downloadedBytes;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }


}
