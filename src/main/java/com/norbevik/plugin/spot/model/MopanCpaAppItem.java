package com.norbevik.plugin.spot.model;

import org.json.JSONObject;

/**
 * CPA应用的下载信息
 */
public class MopanCpaAppItem {
	public String id;
	// 应用包名
	public String appUid;
	public String appVer;
	public String appDownloadUrl;
	public String downAppidEncode;
	public int appSize;
	public String name;

	public static MopanCpaAppItem fromJSON(JSONObject json) {
		MopanCpaAppItem item = new MopanCpaAppItem();
		item.id = json.optString("id");
		item.appUid = json.optString("appUid");
		item.appVer = json.optString("appVer");
		item.appDownloadUrl = json.optString("appDownloadUrl");
		item.downAppidEncode = json.optString("downAppidEncode");
		item.appSize = json.optInt("appSize");
		item.name = json.optString("name");
		return item;
	}

	// 与MopanApkDownloadTask相同的通知ID规则
	public int getNotificationId() {
		if ((this.appUid != null) && (this.appUid.length() > 0)) {
			return this.appUid.hashCode();
		}
		return this.id.hashCode();
	}
}
