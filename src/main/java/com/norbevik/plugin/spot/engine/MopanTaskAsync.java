/*
 * Adapts a MopanTask to AsyncTask: the task's pre and post hooks run on the main thread, and
 * doInBackground returns didDoExecute's MopanResult, which AsyncTask hands to onPostExecute.
 */
package com.norbevik.plugin.spot.engine;

import android.os.AsyncTask;

/**
 * 异步任务
 *
 */
final class MopanTaskAsync extends AsyncTask {
    private MopanTask task;

    /**
     * 构造函数
     *
     * @param abstractTask
     */
    MopanTaskAsync(MopanTask abstractTask) {
        this.task = abstractTask;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        task.didPreExecute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The cast passes a null result from didDoExecute through unchanged.
        task.didPostExecute((MopanResult) result);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return task.didDoExecute();
    }
}
