/*
 * Sign-in task. After a network check it runs MopanCommandSignIn with the signInData string given
 * at construction and returns its result, or ERR_STACK_NOTNET when offline. Its post-execution
 * step only delegates to MopanTask, which records the result, notifies the listener and handles
 * the reactivation code.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;
import android.os.Bundle;

import com.norbevik.plugin.spot.utils.MopanSDKNetUtil;

/**
 * 签到任务类
 *
 */
public class MopanTaskSignIn extends MopanTask {
    private String signInData;

    /**
     * 构造函数
     *
     * @param mContext
     * @param arguments
     */
    public MopanTaskSignIn(Context mContext, Bundle arguments, String signInData) {
        super(arguments);
        this.signInData = signInData;
        this.mContext = mContext;
    }

    @Override
    protected MopanResult didDoExecute() {
        // 检测是否网络可用
        MopanSDKNetUtil mSdkNetUtil = new MopanSDKNetUtil(mContext);
        if (!mSdkNetUtil.getNetSataus()) {
            MopanResult retResult = new MopanResult();
            retResult.code = MopanResult.ERR_STACK_NOTNET;
            return retResult;
        }

        MopanCommandSignIn mSignInCmd = new MopanCommandSignIn(mContext, signInData);
        return mSignInCmd.execute();
    }

    @Override
    protected void didPostExecute(MopanResult result) {
        super.didPostExecute(result);

    }

}
