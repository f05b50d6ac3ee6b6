package com.norbevik.plugin.spot.model;

import org.json.JSONObject;

/**
 * 打开应用的配置
 */
public class MopanOpenAppInfo {
	// 要启动的应用包名
	public String packageName;

	public static MopanOpenAppInfo fromJSON(JSONObject json) {
		MopanOpenAppInfo info = new MopanOpenAppInfo();
		info.packageName = json.optString("packageName");
		return info;
	}
}
