package com.solnetra.sdk.utils;

import android.util.Log;

/**
 * 应用盘SDK日志，统一使用一个tag
 */
public class MopanLogcat {
	private static final String TAG = "mopanSpot";

	public static void d(String message) {
		Log.d(TAG, message);
	}

	public static void e(String message) {
		Log.e(TAG, message);
	}
}
