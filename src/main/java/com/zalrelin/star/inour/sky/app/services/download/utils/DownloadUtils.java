/*
 * Process-wide list of active download tasks. addTask records a task, attaches the shared
 * taskRemover listener and starts the task's next block. When the task reports completion, the
 * listener detaches itself and removes the task from the list, which has no locking of its own.
 */
package com.zalrelin.star.inour.sky.app.services.download.utils;

import app.download.task.DownloadTask;

import com.common.statistics.utils.action.Action1;

import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {
    public static volatile DownloadUtils instance;

    public static final Object lock = new Object();

    /**
     * Double-checked locking: the volatile field lets other threads see the instance once it is
     * built, and only the first caller constructs it.
     */
    public static DownloadUtils getInstance(){
        if(instance == null){
            synchronized (lock){
                if(instance == null){
                    instance = new DownloadUtils();
                }
            }
        }
        return instance;
    }

    public List<DownloadTask> tasks = new ArrayList<>();

    public void addTask(DownloadTask task){
        tasks.add(task);
        task.addCompleteListener(taskRemover);
        task.startNextBlock();
    }

    public Action1<DownloadTask> taskRemover = new Action1<DownloadTask>() {
        @Override
        public void call(DownloadTask task) {
            task.removeCompleteListener(this);
            tasks.remove(task);
        }
    };

    public List<DownloadTask> getTaskList(){
        return tasks;
    }
}
