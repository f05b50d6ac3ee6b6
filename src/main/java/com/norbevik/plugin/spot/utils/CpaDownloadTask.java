/*
 * Fetches CPA app details off the UI thread, then starts an APK download or promotes an existing
 * one. doInBackground runs MopanCommandGetCpaDetail with the effect's context and the first
 * parameter. onPostExecute turns the returned item into a download task through the effect. If a
 * task for the same package and version is already active, it is switched to force mode instead of
 * being started twice.
 */
package com.norbevik.plugin.spot.utils;

import android.os.AsyncTask;

import com.norbevik.plugin.spot.download.MopanApkDownloadTask;
import com.norbevik.plugin.spot.download.MopanTaskApkDownloadMgr;
import com.norbevik.plugin.spot.engine.MopanCommandGetCpaDetail;
import com.norbevik.plugin.spot.engine.MopanResult;
import com.norbevik.plugin.spot.model.MopanCpaAppItem;

final class CpaDownloadTask
extends AsyncTask {
    private MopanSDKAdEffect effect;

    CpaDownloadTask(MopanSDKAdEffect effect) {
        this.effect = effect;
    }

    @Override
    protected final void onPostExecute(Object object) {
        MopanResult result = (MopanResult)object;
        super.onPostExecute(result);
        MopanCpaAppItem item;
        // Nothing happens if the result is null, carries an error code, or has no item.
        if (result != null && result.code == MopanResult.ERR_STACK_NONE && (item = (MopanCpaAppItem)result.data) != null) {
            MopanApkDownloadTask task = this.effect.createDownloadTask(item);
            if (MopanTaskApkDownloadMgr.getInstance().checkActivedTask(task.packageName, task.apkVersion)) {
                MopanTaskApkDownloadMgr.getInstance().setActivedTaskMode(task.packageName, task.apkVersion, MopanApkDownloadTask.ActionSouceMode_Force);
            } else {
                MopanTaskApkDownloadMgr.getInstance().startTask(task);
            }
        }
    }

    protected final Object doInBackground(Object ... objectArray) {
        // The cast requires the varargs array to have been created as String[]; only params[0] is
        // read.
        String[] params = (String[])objectArray;
        return new MopanCommandGetCpaDetail(this.effect.context, params[0]).execute();
    }
}
