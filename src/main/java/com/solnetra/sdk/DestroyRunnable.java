package com.solnetra.sdk;

import com.solnetra.sdk.pluginmgr.PlugInSpotCore;
import com.solnetra.sdk.utils.MopanLogcat;

/**
 * Spot onDestroy服务
 */
final class DestroyRunnable implements Runnable {

	// 构造函数
	DestroyRunnable(SolneTraActivity activity) {
	}

	@Override
	public final void run() {
		// 打印信息
		MopanLogcat.e("-----ondestory");
		// 调用CORE，下次加载广告
    	PlugInSpotCore.getInstance().loadAppSpots();
	}
}
