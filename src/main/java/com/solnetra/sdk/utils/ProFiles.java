package com.solnetra.sdk.utils;

import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.solnetra.sdk.pluginmgr.AppProfile;

/**
 * 请求广告和上报日志用到的应用与设备信息
 */
public class ProFiles {
	private static ProFiles instance = null;

	// 请求的广告类型：0插屏
	public int type = 0;

	public static final synchronized ProFiles getInstance() {
		if (instance == null)
			instance = new ProFiles();
		return instance;
	}

	private ProFiles() {
	}

	public String getAppProdId() {
		return MyPlugInProfile.getAppProdId(AppProfile.getInstance().getAppContext());
	}

	public String getOrientation() {
		return MyPlugInProfile.getOrientation(AppProfile.getInstance().getAppContext());
	}

	// 设备号
	public String getSim() {
		return MopanSDKDeviceProfile.getInstance().imei;
	}
}
