package com.norbevik.plugin.spot.customad;

import java.util.List;

/**
 * Reports the outcome of an ad list request, either a list of ads or a failure message.
 */
public interface IAdWallRequestAdSourceNotifier
{
    /**
	 * 获取到广告资源的回调
	 * @param beans 返回一个初步处理过(过滤掉已经安装的应用)广告列表
	 */
    public void onGetAdSource(List beans);
    /**
     * 广告资源请求失败的回调
     * @param error 返回失败描述
     */
    public void onFailedGetAdSource(String error);
}
