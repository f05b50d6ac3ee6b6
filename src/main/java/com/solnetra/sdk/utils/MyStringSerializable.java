package com.solnetra.sdk.utils;

/**
 * 插件未就绪时排队任务的名称
 */
public class MyStringSerializable {
	private static MyStringSerializable instance = null;

	public static final synchronized MyStringSerializable getInstance() {
		if (instance == null)
			instance = new MyStringSerializable();
		return instance;
	}

	private MyStringSerializable() {
	}

	public String showAppSpots() {
		return "showAppSpots";
	}

	public String loadAppSpots() {
		return "loadAppSpots";
	}

	public String setUserParam() {
		return "setUserParam";
	}
}
