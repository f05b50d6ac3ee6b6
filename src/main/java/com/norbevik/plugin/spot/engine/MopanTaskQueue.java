/*
 * Process-wide singleton that runs MopanTasks one at a time. start() takes the head of the list,
 * registers the queue as that task's listener and runs it asynchronously. onTaskEnd, called from
 * the task's didPostExecute, frees the slot. Success starts the next task, the reactivation code
 * leaves the list intact, and null or any other code drops every pending task. The list and
 * runningTask have no locking; the callbacks that change them come on the main thread through
 * AsyncTask.
 */
package com.norbevik.plugin.spot.engine;

import java.util.ArrayList;

/**
 * 任务队列管理
 *
 */
public class MopanTaskQueue implements IEventListener {
    private static MopanTaskQueue instance = null;
    private ArrayList taskList = new ArrayList();// 任务队列
    private MopanTask runningTask = null;

    public static final synchronized MopanTaskQueue getInstance() {
        if (instance == null) {
            instance = new MopanTaskQueue();
        }
        return instance;
    }

    private MopanTaskQueue() {
    }

    /**
     * 是否应该压入激活任务
     *
     * @return
     */
    public boolean putTaskActiveEnable() {
        // True only when nothing is queued and nothing is running.
        return taskList.size() <= 0 && runningTask == null;
    }

    /**
     * 插入任务到队列头
     *
     * @param task
     */
    public void putTaskHead(MopanTask task) {
        taskList.add(0, task);
    }

    /**
     * 插入任务到队列尾
     *
     * @param task
     */
    public void putTaskTail(MopanTask task) {
        taskList.add(task);
    }

    /**
     * 任务队列开始执行
     */
    public void start() {
        // A call while a task is running does nothing; the waiting tasks are started from
        // onTaskEnd once that task finishes.
        if (runningTask == null) {
            if (taskList.size() <= 0) {
                runningTask = null;
            } else {
                runningTask = (MopanTask) taskList.get(0);
                taskList.remove(0);
                runningTask.setListener(this);
            }

            if (runningTask != null) {
                runningTask.run(false);
            }
        }
    }

    /**
     * 事件开始
     */
    @Override
    public void onTaskBegin() {
    }

    /**
     * 事件结束
     */
    @Override
    public void onTaskEnd(MopanResult result) {
        // Cleared first so that start() below is free to pick the next task.
        runningTask = null;

        if (result == null) {
            taskList.clear();
        } else {
            if (result.code == MopanResult.ERR_STACK_NONE) {
                // Successes chain: three queued tasks run in order, each started from the previous
                // one's end, until one fails.
                start();
            } else if (result.code == MopanResult.ERR_STACK_CODE_REACTIVE) {
                // 需要重新激活时保留队列
            } else {
                taskList.clear();
            }
        }
    }

}
