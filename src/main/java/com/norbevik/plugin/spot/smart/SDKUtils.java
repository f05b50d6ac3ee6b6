package com.norbevik.plugin.spot.smart;

import android.content.Context;

import com.norbevik.plugin.spot.engine.MopanEngineUtils;

/**
 * 设备相关的工具方法
 */
public class SDKUtils {
	private Context context;

	public SDKUtils(Context context) {
		this.context = context;
	}

	public boolean isInstalled(String packageName) {
		return MopanEngineUtils.isInstalledOnDevice(context, packageName);
	}

	/**
	 * 屏幕密度（dpi），如160、240、320、480
	 */
	public static int getDensityDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}
}
