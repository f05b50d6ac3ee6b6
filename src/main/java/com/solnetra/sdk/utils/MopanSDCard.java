package com.solnetra.sdk.utils;

import android.os.Environment;

import java.io.File;

/**
 * SD卡上的应用盘目录
 */
public class MopanSDCard {

	// 广告图片目录，不存在时创建
	public static File getImagesDir() {
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/mopan/images");
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}
}
