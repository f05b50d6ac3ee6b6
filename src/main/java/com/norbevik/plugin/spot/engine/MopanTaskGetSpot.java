/*
 * Fetches spot data for the model's productId through MopanCommandSpot, then reports the outcome
 * to a GetSpotNotifier on the main thread in didPostExecute. Success needs both ERR_STACK_NONE and
 * a JSONObject in result.data. Any other code, including the offline ERR_STACK_NOTNET, or a
 * success carrying other data calls invokeOnGetSpotFailed.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;

import com.norbevik.plugin.spot.notifier.GetSpotNotifier;
import com.norbevik.plugin.spot.utils.MopanSDKModel;
import com.norbevik.plugin.spot.utils.MopanSDKNetUtil;

import org.json.JSONObject;

/**
 * 获取spot数据的任务
 */
public class MopanTaskGetSpot extends MopanTask {
    /**
     * This key is not read anywhere in this class.
     */
    public static final String BUNDLE_KEY_NOTIFIER = "bundle_key_notifier";
    private GetSpotNotifier notifier = null;

    /**
     * 构造函数
     *
     * @param mContext
     */
    public MopanTaskGetSpot(Context mContext, GetSpotNotifier notifier) {
        super(null);
        this.mContext = mContext;
        this.notifier = notifier;
    }

    /**
     * 执行获取spot请求
     */
    @Override
    protected MopanResult didDoExecute() {
        // 检测是否网络可用
        MopanSDKNetUtil mSdkNetUtil = new MopanSDKNetUtil(mContext);
        if (!mSdkNetUtil.getNetSataus()) {
            MopanResult retResult = new MopanResult();
            retResult.code = MopanResult.ERR_STACK_NOTNET;
            return retResult;
        }

        // productId is read when the task executes, not when it is constructed.
        MopanCommandSpot mGetSpotCmd = new MopanCommandSpot(mContext, MopanSDKModel.getInstance().productId);
        return mGetSpotCmd.execute();
    }

    /**
     * 处理获取结果
     *
     * @param result
     */
    @Override
    protected void didPostExecute(MopanResult result) {
        // The base hook runs first, so the result is stored and the queue notified before the
        // notifier is called.
        super.didPostExecute(result);
        if (result.code == MopanResult.ERR_STACK_NONE) {
            // The notifier is stored in MopanSDKModel before the data type is checked, so it is
            // kept even when the failure callback follows.
            MopanSDKModel.getInstance().adWallShowNotifier = notifier;
            if (result.data instanceof JSONObject) {
                notifier.invokeOnGetSpotSuccess((JSONObject) result.data);
            } else {
                notifier.invokeOnGetSpotFailed();
            }
        } else {
            notifier.invokeOnGetSpotFailed();
        }
    }
}
