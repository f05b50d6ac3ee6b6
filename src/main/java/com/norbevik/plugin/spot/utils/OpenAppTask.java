package com.norbevik.plugin.spot.utils;

import android.content.Intent;
import android.os.AsyncTask;

import com.norbevik.plugin.spot.engine.MopanCommandGetOpenAppConf;
import com.norbevik.plugin.spot.engine.MopanResult;
import com.norbevik.plugin.spot.model.MopanOpenAppInfo;

/**
 * 获取打开应用的配置，并启动配置中的应用
 */
final class OpenAppTask extends AsyncTask<String, Void, MopanResult> {
    private MopanSDKAdEffect effect;

    OpenAppTask(MopanSDKAdEffect effect) {
        this.effect = effect;
    }

    @Override
    protected final MopanResult doInBackground(String... params) {
        return new MopanCommandGetOpenAppConf(this.effect.context, params[0]).execute();
    }

    @Override
    protected final void onPostExecute(MopanResult result) {
        super.onPostExecute(result);
        MopanOpenAppInfo info;
        if (result != null && result.code == MopanResult.ERR_STACK_NONE && (info = (MopanOpenAppInfo) result.data) != null) {
            Intent intent = this.effect.context.getPackageManager().getLaunchIntentForPackage(info.packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.effect.context.startActivity(intent);
            }
        }
    }
}
