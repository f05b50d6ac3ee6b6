package com.solnetra.sdk.utils;

import com.norbevik.plugin.spot.MopanManifest;

public class MyStringLoader {

	// SDK默认版本号
	public static String getSdkDefaultVersion() {
		return MopanManifest.VER_SOFT;
	}
}
