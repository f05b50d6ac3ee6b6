/*
 * Callback interface through which the spot SDK reports show success, show failure and closing.
 */
package com.solnetra.sdk;

/**用来监听应用盘广告状态
 */

public interface ISpotNotifier
{
    /**应用盘广告展示成功回调
     */
    void onShowSuccess();
        void onShowFailed();
                /**
                 * 应用盘广告被关闭的时候回调。
                 */
                void onSpotClosed();
}
