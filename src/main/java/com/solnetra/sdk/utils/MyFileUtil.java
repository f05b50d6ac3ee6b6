package com.solnetra.sdk.utils;

import com.norbevik.plugin.spot.utils.MopanSDKSDCardUtil;

public class MyFileUtil {

	/**
	 * 执行系统命令(如chmod)，等待其结束
	 */
	public static void exec(String[] commands) {
		MopanSDKSDCardUtil.exec(commands);
	}
}
