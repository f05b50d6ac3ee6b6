package com.solnetra.sdk.utils;

import com.norbevik.plugin.spot.MopanManifest;

/**
 * 应用盘策略：广告页开关、上报类型和网络超时
 */
public class AppPolicy {

	// 当前是否可以打开广告页
	public static boolean activityFlag = true;

	// 广告展示成功的上报类型
	public static String showSuccess = "004";

	// 广告点击的上报类型
	public static String clickSuccess = "005";

	// 连接超时(毫秒)
	public static int connectTimeout() {
		return MopanManifest.CONNECTION_TIMEOUT;
	}

	// 读取超时(毫秒)
	public static int socketTimeout() {
		return MopanManifest.SOCKET_TIMEOUT;
	}
}
