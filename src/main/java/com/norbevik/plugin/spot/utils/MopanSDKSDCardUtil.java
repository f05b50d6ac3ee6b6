package com.norbevik.plugin.spot.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * SDK的存储目录：有SD卡时为SD卡上的mopan目录，否则为应用私有目录
 */
public final class MopanSDKSDCardUtil {
	// 下载所需的最小剩余空间
	private static final long MIN_FREE_SPACE = 10 * 1024 * 1024;
	private static File rootDir = null;

	public static void init(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			rootDir = new File(Environment.getExternalStorageDirectory(), "mopan");
		} else {
			rootDir = context.getFilesDir();
		}
	}

	public static File getImagesDir() {
		return getDir("images");
	}

	public static File getCacheTempDir() {
		return getDir("temp");
	}

	public static File getDownloadDir() {
		return getDir("download");
	}

	// 目录不存在时创建
	private static File getDir(String name) {
		File dir = new File(rootDir, name);
		dir.mkdirs();
		return dir;
	}

	/**
	 * 存储空间是否足够下载
	 */
	public static boolean checkSdCapability() {
		return getCacheTempDir().getUsableSpace() > MIN_FREE_SPACE;
	}

	/**
	 * 执行命令（如chmod）并等待结束
	 */
	public static void exec(String[] cmd) {
		try {
			Runtime.getRuntime().exec(cmd).waitFor();
		} catch (Exception e) {
		}
	}
}
