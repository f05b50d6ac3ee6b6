package com.solnetra.sdk;

import com.solnetra.sdk.pluginmgr.PlugInSpotCore;

/**
 * 弹窗广告上传信息的本地服务
 */

final class SpotsLogRunnable implements Runnable {
	private SolneTraActivity activity;
	private final String logType;

 	// 构造函数(对引用赋值)
  	SpotsLogRunnable(SolneTraActivity activity, String logType) {
  		// 创建引用
  		this.activity = activity;
  		this.logType = logType;
  	}
  	@Override
  	public final void run() {
  		// 调用CORE上传本地服务
  		PlugInSpotCore.getInstance().commitSpotsLog(this.logType,activity.bean.getID()+"");
  	}
}
