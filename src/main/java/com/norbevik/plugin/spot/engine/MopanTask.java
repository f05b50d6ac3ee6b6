/*
 * Base class for SDK jobs. Subclasses implement didDoExecute, and run() drives the sequence
 * didPreExecute, didDoExecute, didPostExecute. That sequence runs either inline on the caller's
 * thread or through MopanTaskAsync, which runs didDoExecute in the background and the two hooks on
 * the main thread. The listener, set by MopanTaskQueue when it runs the task, gets begin and end
 * events. didPostExecute stores the result and, on the reactivation code, appends this task to the
 * queue again and restarts it.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;
import android.os.Bundle;

/**
 * 接口任务类
 *
 */
public abstract class MopanTask {

    // 是否停止任务
    protected volatile boolean mToStop;
    protected volatile boolean mReportEvent;

    protected int mTaskId;
    // 是否前台
    protected boolean mIsForground;
    // 监听器对象
    protected IEventListener mListener;
    // 传入的参数
    protected Bundle mArguments;
    // 结果类对象
    protected MopanResult mResult;
    // 运行context
    protected Context mContext;

    /**
     * 构造函数
     */
    public MopanTask(Bundle arguments) {
        mArguments = arguments;
        mToStop = false;
    }

    /**
     * 设置taskid
     *
     * @param id
     */
    public final void setTaskId(int id) {
        mTaskId = id;
    }

    /**
     * 获取taskid
     *
     * @return
     */
    public final int getTaskId() {
        return mTaskId;
    }

    /**
     * 是否前台
     *
     * @param isForground
     */
    public final void setForeground(boolean isForground) {
        mIsForground = isForground;
    }

    public final boolean getForeground() {
        return mIsForground;
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public final void setListener(IEventListener listener) {
        mListener = listener;
    }

    /**
     * 获取监听器
     *
     * @return
     */
    public final IEventListener getListerner() {
        return mListener;
    }

    /**
     * 执行任务
     *
     * @param syncExec 是否同步执行 true:同步，false:异步
     */
    public boolean run(boolean syncExec) {
        // A synchronous run returns true only when the result code is ERR_STACK_NONE. An
        // asynchronous run returns true as soon as the task is started, before any result exists.
        if (syncExec) { // 如果为同步操作，则直接运行
            didPreExecute();
            MopanResult result = didDoExecute();// 执行操作
            didPostExecute(result);

            if (result != null && result.code == MopanResult.ERR_STACK_NONE) {
                return true;
            }
        } else {// 否则构建一个异步线程
            // A new wrapper is made on each call because an AsyncTask instance can execute only
            // once. This lets the same task be run again, as the reactivation path below does.
            MopanTaskAsync taskAsync = new MopanTaskAsync(this);
            taskAsync.execute((Object[]) null);
            return true;
        }

        return false;
    }

    /**
     * 获取结果集
     *
     * @return
     */
    public MopanResult getResult() {
        return mResult;
    }

    /**
     * 在异步操作前执行
     */
    protected void didPreExecute() {
        IEventListener listener = getListerner();
        if (listener != null) {
            listener.onTaskBegin();
        }
    }

    /**
     * 执行具体操作(仅子类)
     */
    protected abstract MopanResult didDoExecute();

    /**
     * 在异步操作后执行
     *
     * @param result
     */
    protected void didPostExecute(MopanResult result) {
        // The result is stored before the listener is told, so getResult() already returns it
        // inside onTaskEnd.
        mResult = result;

        // 通知监听器任务执行结果
        IEventListener listener = getListerner();
        if (listener != null) {
            // The queue's onTaskEnd runs here, before the reactivation block. So for
            // ERR_STACK_CODE_REACTIVE, the queue has already cleared runningTask and kept its list
            // by the time this task is appended and start() is called.
            listener.onTaskEnd(result);
        }

        // 需要重新激活设备时
        if (null != result && result.code == MopanResult.ERR_STACK_CODE_REACTIVE) {
            MopanTaskQueue.getInstance().putTaskActiveEnable();
            MopanTaskQueue.getInstance().putTaskTail(this);
            MopanTaskQueue.getInstance().start();
        }
    }
}
