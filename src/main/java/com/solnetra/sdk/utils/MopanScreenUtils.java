package com.solnetra.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.solnetra.sdk.SolneTraActivity;

public class MopanScreenUtils {

	/**
	 * 屏幕方向：0横屏，1竖屏
	 */
	public static int ScreenOrient(Activity activity) {
		return SolneTraActivity.ScreenOrient(activity);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
