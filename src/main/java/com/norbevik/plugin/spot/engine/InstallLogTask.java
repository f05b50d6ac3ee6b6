/*
 * Drains queued install-log reports on a background thread, sending each through the engine's
 * commitInstallLog and putting failed reports back for a later pass. The engine's isRunning flag
 * is set in onPreExecute and cleared in onPostExecute, so it stays true for the whole drain.
 */
package com.norbevik.plugin.spot.engine;

import android.os.AsyncTask;

import com.norbevik.plugin.spot.model.MopanCpaInstallLogReport;
import com.norbevik.plugin.spot.model.MopanCpaInstalledDB;
import com.norbevik.plugin.spot.utils.MopanSDKLog;

import java.util.ArrayList;

/**
 * 安装日志异步上报任务
 *
 */
final class InstallLogTask extends AsyncTask {
    private MopanCommitInstallLogEngine engine;

    InstallLogTask(MopanCommitInstallLogEngine engine) {
        this.engine = engine;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        engine.isRunning = true;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        engine.isRunning = false;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        MopanCpaInstallLogReport ins_log;
        MopanResult result;
        ArrayList retry_list = null;
        // take() is called until it returns null, so every report queued before or during the run
        // is tried once in this pass. Failures go to a local list rather than straight back, since
        // re-adding them here would let the loop take them again at once and never finish.
        while ((ins_log = MopanCpaInstalledDB.getInstance().take()) != null) {
            result = engine.commitInstallLog(ins_log);
            if (result != null && result.code == MopanResult.ERR_STACK_NONE) {
                MopanSDKLog.d(MopanCommitInstallLogEngine.TAG,
                        "[MopanCommitInstallLogEngine] execute() success! apkid="
                                + ins_log.formId);
            } else {
                MopanSDKLog.e(MopanCommitInstallLogEngine.TAG,
                        "[MopanCommitInstallLogEngine] execute() failed! apkid="
                                + ins_log.formId);
                // 提交次数不足5次的日志稍后重试
                if (ins_log.iSubmitTimes < 5) {
                    if (null == retry_list) {
                        retry_list = new ArrayList();
                    }
                    retry_list.add(ins_log);
                }
            }
        }

        // Retried reports are added back in one batch only after the queue has been emptied.
        if (null != retry_list && retry_list.size() > 0) {
            MopanCpaInstalledDB.getInstance().add(retry_list);
        }

        return true;
    }
}
