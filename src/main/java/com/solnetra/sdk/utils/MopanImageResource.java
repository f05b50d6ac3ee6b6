package com.solnetra.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norbevik.plugin.spot.MopanManifest;
import com.norbevik.plugin.spot.utils.MopanSDKBitmapUtil;
import com.solnetra.sdk.download.ConnectMgr;
import com.solnetra.sdk.test.MopanLoadSpotAds;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * 应用盘广告图片：下载后保存到SD卡，展示时从SD卡读取
 */
public class MopanImageResource {
	public static Context mContext;
	private static MopanImageResource instance = null;

	public static final synchronized MopanImageResource getInstance() {
		if (instance == null)
			instance = new MopanImageResource();
		return instance;
	}

	private MopanImageResource() {
	}

	/**
	 * 下载广告图片并保存到本地，保存成功后发出广播
	 */
	public Bitmap getResourceImage(String url) {
		Bitmap bitmap = downloadBitmap(url);
		boolean saved = bitmap != null
				&& MopanSDKBitmapUtil.save(bitmap, MopanSDCard.getImagesDir().getPath() + "/" + computeDiskname());
		// 本次加载结束
		MopanManifest.flag = true;
		if (saved)
			mContext.sendBroadcast(new Intent("image save local success"));
		return bitmap;
	}

	/**
	 * 读取本地保存的当前广告图片，没有时返回null
	 */
	public Bitmap getResourceImageByDisc() {
		String name = computeDiskname();
		File file = new File(MopanSDCard.getImagesDir().getPath() + "/" + name);
		if (name == null || !file.isFile())
			return null;
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * 当前广告图片的本地文件名：屏幕方向+广告编号
	 */
	public static String computeDiskname() {
		if (MopanLoadSpotAds.mBean == null)
			return null;
		return String.valueOf(MopanLoadSpotAds.mBean.getOrientation()) + MopanLoadSpotAds.mBean.getID();
	}

	private static Bitmap downloadBitmap(String url) {
		try {
			URLConnection conn;
			Proxy proxy = ConnectMgr.urlConnectionProxyOption(mContext);
			if (proxy != null)
				conn = new URL(url).openConnection(proxy);
			else
				conn = new URL(url).openConnection();
			conn.setConnectTimeout(AppPolicy.connectTimeout());
			conn.setReadTimeout(AppPolicy.socketTimeout());
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
		}
		return null;
	}
}
