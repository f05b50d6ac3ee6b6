package com.solnetra.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用盘SDK保存在本地的配置
 */
public final class MyPlugInProfile {
	private static final String PREF_NAME = "mpspot_app_data";

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getAppProdId(Context context) {
		return getPref(context).getString("appProdId", "");
	}

	public static void setAppProdId(Context context, String value) {
		getPref(context).edit().putString("appProdId", value).commit();
	}

	public static String getAppSecret(Context context) {
		return getPref(context).getString("appSecret", "");
	}

	public static void setAppSecret(Context context, String value) {
		getPref(context).edit().putString("appSecret", value).commit();
	}

	// 是否预加载广告
	public static boolean getLoadSpotAds(Context context) {
		return getPref(context).getBoolean("loadSpotAds", false);
	}

	public static void setLoadSpotAds(Context context, boolean value) {
		getPref(context).edit().putBoolean("loadSpotAds", value).commit();
	}

	// 屏幕方向：0横屏，1竖屏
	public static String getOrientation(Context context) {
		return getPref(context).getString("orientation", "1");
	}

	public static void setOrientation(Context context, String value) {
		getPref(context).edit().putString("orientation", value).commit();
	}
}
