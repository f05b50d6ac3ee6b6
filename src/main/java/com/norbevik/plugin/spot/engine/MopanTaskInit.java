/*
 * Startup sequence run as one task: check the network, make sure the device is activated, then
 * fetch the app configuration, returning early at each failed step. MopanCommandActive runs only
 * when MopanSDKAppPref has no activated flag, and the flag is stored on success, so later inits
 * skip that step. The task's result is the configuration fetch result. A failed fetch may also
 * send a device-app report, depending on MopanSDKClientProfile.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;
import android.os.Bundle;

import com.norbevik.plugin.spot.utils.MopanSDKAppPref;
import com.norbevik.plugin.spot.utils.MopanSDKClientProfile;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKNetUtil;

/**
 * 初始化任务
 *
 */
public class MopanTaskInit extends MopanTask {

    private static final String TAG = "----->";

    /**
     * 构造函数
     *
     * @param context
     * @param arguments
     */
    public MopanTaskInit(Context context, Bundle arguments) {
        super(arguments);
        MopanSDKLog.d(TAG, "[MopanTaskInit] contruct");
        this.mContext = context;
    }

    @Override
    protected MopanResult didDoExecute() {
        // 1、检测是否网络可用
        MopanSDKNetUtil mNetUtil = new MopanSDKNetUtil(mContext);
        if (!mNetUtil.getNetSataus()) {
            MopanResult retResult = new MopanResult();
            retResult.code = MopanResult.ERR_STACK_NOTNET;
            return retResult;
        }

        MopanResult activeResult = null;

        // 2、判断激活状态，同步处理激活事件
        if (!MopanSDKAppPref.getIsActived(mContext)) { // 若未激活，则根据返回结果修改激活标志
            // The activation command gets an empty activeData string here.
            MopanCommandActive mActiveCommand = new MopanCommandActive(mContext, "");
            activeResult = mActiveCommand.execute();
            if (activeResult.code == MopanResult.ERR_STACK_NONE) {
                MopanSDKAppPref.setIsActived(mContext, true);
            }
        } else { // 若已激活，则构建一个对象
            // A made-up success result lets the check below treat an earlier activation the same
            // as a fresh one.
            activeResult = new MopanResult();
            activeResult.code = MopanResult.ERR_STACK_NONE;
        }

        // 3、激活失败则返回结果
        if (null == activeResult || activeResult.code != MopanResult.ERR_STACK_NONE) {
            // The activation result is returned unchanged, so a code such as
            // ERR_STACK_CODE_REACTIVE reaches MopanTask.didPostExecute and the queue.
            return activeResult;
        }

        // 4、执行获取配置接口
        MopanCommandGetAppConf mGetAppConfCommand = new MopanCommandGetAppConf(mContext);
        MopanResult getAppConfResult = mGetAppConfCommand.execute();
        // The report runs only for a non-null result with an error code and reportDeviceApp equal
        // to 1. A null result skips it and is returned as null, which makes MopanTaskQueue clear
        // its list.
        if (null != getAppConfResult && getAppConfResult.code != MopanResult.ERR_STACK_NONE) {
            // 5、获取配置未成功时上报应用列表
            if (MopanSDKClientProfile.getInstance().reportDeviceApp == 1) {
                MopanCommandReportDeviceApp deviceAppCMD = new MopanCommandReportDeviceApp(mContext);
                // The report's own result is discarded; the configuration result is what the task
                // returns.
                deviceAppCMD.execute();
            }
        }
        return getAppConfResult;
    }
}
