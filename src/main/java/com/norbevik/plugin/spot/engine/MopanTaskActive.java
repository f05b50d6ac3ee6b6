/*
 * Activation task. After a network check it runs MopanCommandActive with the activeData string
 * given at construction and returns that command's result. With no network it returns
 * ERR_STACK_NOTNET without contacting the server. Post-execution handling is the base class's.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;
import android.os.Bundle;

import com.norbevik.plugin.spot.utils.MopanSDKNetUtil;

/**
 * 激活任务
 *
 */
public class MopanTaskActive extends MopanTask {
    private String activeData;

    /**
     * 构造函数
     *
     * @param mContext
     * @param arguments
     * @param activeData
     */
    public MopanTaskActive(Context mContext, Bundle arguments, String activeData) {
        super(arguments);
        this.activeData = activeData;
        this.mContext = mContext;
    }

    /**
     * 执行激活命令
     */
    @Override
    protected MopanResult didDoExecute() {
        // 检测是否网络可用
        MopanSDKNetUtil mSdkNetUtil = new MopanSDKNetUtil(mContext);
        // ERR_STACK_NOTNET is neither success nor the reactivation code, so when this task runs in
        // MopanTaskQueue it also clears the pending tasks.
        if (!mSdkNetUtil.getNetSataus()) {
            MopanResult retResult = new MopanResult();
            retResult.code = MopanResult.ERR_STACK_NOTNET;
            return retResult;
        }

        MopanCommandActive mActiveCmd = new MopanCommandActive(mContext, activeData);
        return mActiveCmd.execute();
    }

    @Override
    protected void didPostExecute(MopanResult result) {
        super.didPostExecute(result);
    }
}
