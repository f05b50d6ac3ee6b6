/*
 * Requests an ad list from the server as a MopanTask and reports the outcome to an optional
 * notifier. didDoExecute checks network status, runs MopanCommandReqAppBeanList with the stored
 * limit, and adds any non-empty list it returns to the shared MopanAppBeanCache singleton.
 * didPostExecute, given a result as preResult, does not use the result's data. On success it
 * passes the notifier whatever trimAppBeanCache returns from that cache; otherwise it sends an
 * error message.
 */
package com.norbevik.plugin.spot.customad;

import android.content.Context;

import com.norbevik.plugin.spot.engine.MopanResult;
import com.norbevik.plugin.spot.engine.MopanTask;
import com.norbevik.plugin.spot.utils.MopanSDKNetUtil;

import java.util.ArrayList;

/**
 * 向服务器申请广告列表的命令包装器
 */
public class MopanTaskReqAppBeanList extends MopanTask {
    /**
     * May stay null, in which case didPostExecute makes no callback at all.
     */
    private IAdWallRequestAdSourceNotifier notifier = null;
    private int limit;

    /**
     * @param ctx
     * @param limit
     */
    public MopanTaskReqAppBeanList(final Context ctx,
                                   final int limit,
                                   final IAdWallRequestAdSourceNotifier notifierArg) {
        super(null);
        // mContext is inherited from MopanTask and is assigned after the super call.
        this.mContext = ctx;
        this.limit = limit;

        this.notifier = notifierArg;
    }


    @Override
    protected MopanResult didDoExecute() {

        // With no network the command is never built, and the returned code is ERR_STACK_NOTNET.
        if (!new MopanSDKNetUtil(mContext).getNetSataus()) {
            MopanResult result = new MopanResult();
            result.code = MopanResult.ERR_STACK_NOTNET;

            return result;
        }

        final MopanCommandReqAppBeanList command = new MopanCommandReqAppBeanList(mContext, limit);
        final MopanResult result = command.execute();

        if ((result != null)
                && (result.code == MopanResult.ERR_STACK_NONE)) {// 操作成功
            if (result.data != null) {
                // The data must be an ArrayList, or this cast throws ClassCastException. An empty
                // list leaves the cache unchanged.
                final ArrayList datas = (ArrayList) result.data;
                if (datas.size() > 0) {
                    final MopanAppBeanCache appBeanCache = MopanAppBeanCache.getInstance();
                    appBeanCache.add(datas);
                }
            }
        }

        // A failed or non-success result is still returned as-is, so didPostExecute can branch on
        // its code.
        return result;
    }

    /**
     * 获取完广告源后的通知
     * @param preResult
     */
    @Override
    protected void didPostExecute(MopanResult preResult) {

        super.didPostExecute(preResult);

        if (this.notifier != null) {

            if ((preResult != null)
                && (preResult.code == MopanResult.ERR_STACK_NONE)) {

                final MopanAppBeanCache cache = MopanAppBeanCache.getInstance();
                // A null here means the cache has nothing to hand out, which is reported as a
                // failure even though the request succeeded.
                final ArrayList adInCache = cache.trimAppBeanCache();
                if (adInCache == null) {
                    // 若取不到广告
                    this.notifier.onFailedGetAdSource("error: not get any ads !");
                    return;
                }

                this.notifier.onGetAdSource(adInCache);
            } else if ((preResult == null)
                || (preResult.code != MopanResult.ERR_STACK_CODE_REACTIVE)) {

                // Reached for a null result or any code other than ERR_STACK_NONE and
                // ERR_STACK_CODE_REACTIVE. For ERR_STACK_CODE_REACTIVE the notifier gets no
                // callback.
                if (preResult == null) {
                    this.notifier.onFailedGetAdSource("error: not return any result !");
                } else {
                    this.notifier.onFailedGetAdSource("error: code=" + preResult.code);
                }
            }

        }
    }
}
