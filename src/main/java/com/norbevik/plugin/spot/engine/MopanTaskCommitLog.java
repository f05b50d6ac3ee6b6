/*
 * Submits one log entry, made of app id, action, info and extra text, through
 * MopanCommandCommitLog after a network check. When offline it returns ERR_STACK_NOTNET without
 * sending a request. It passes null arguments to the base class.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;
import android.util.Log;

import com.norbevik.plugin.spot.utils.MopanSDKNetUtil;

/**
 * 补充日志任务
 *
 */
public class MopanTaskCommitLog extends MopanTask {
    /**
     * This key is not read anywhere in this class.
     */
    public static final String BUNDLE_KEY_NOTIFIER = "bundle_key_notifier";
    private String appId;
    private String logAction;
    private String logInfo;
    private String logExtra;

    /**
     * 构造函数
     *
     * @param mContext
     */
    public MopanTaskCommitLog(Context mContext, String appId, String logAction, String logInfo, String logExtra) {
        super(null);
        this.mContext = mContext;
        this.appId = appId;
        this.logAction = logAction;
        this.logInfo = logInfo;
        this.logExtra = logExtra;
    }

    /**
     * 执行日志提交
     */
    @Override
    protected MopanResult didDoExecute() {
        // 检测是否网络可用
        MopanSDKNetUtil mSdkNetUtil = new MopanSDKNetUtil(mContext);
        // Offline results carry a code that is neither success nor reactivation, so in
        // MopanTaskQueue they clear the remaining tasks.
        if (!mSdkNetUtil.getNetSataus()) {
            MopanResult retResult = new MopanResult();
            retResult.code = MopanResult.ERR_STACK_NOTNET;
            return retResult;
        }
        Log.e("way", "第一步..............");
        MopanCommandCommitLog mCommitLog = new MopanCommandCommitLog(mContext, appId, logAction, logInfo, logExtra);
        return mCommitLog.execute();
    }

    @Override
    protected void didPostExecute(MopanResult result) {
        super.didPostExecute(result);

        int resultCode = result.code;
    }
}
