package com.solnetra.sdk.pluginmgr;

import android.app.Activity;
import android.content.Context;

/**
 * 保存宿主应用的当前activity及其应用上下文
 */
public class AppProfile {

	private static AppProfile instance = null;

	// 宿主当前的activity
	private Activity userActivity = null;

	public static final synchronized AppProfile getInstance() {
		if (instance == null)
			instance = new AppProfile();
		return instance;
	}

	private AppProfile() {
	}

	public void setAppContext(Activity activity) {
		this.userActivity = activity;
	}

	/**
	 * 应用上下文，不持有activity
	 */
	public Context getAppContext() {
		return userActivity.getApplicationContext();
	}

	public Activity getUserActivity() {
		return userActivity;
	}
}
