package com.solnetra.sdk.pluginmgr;

import android.content.Context;

import com.norbevik.plugin.spot.IPlugInWall;
import com.solnetra.sdk.download.PluginDownloadAction;

import dalvik.system.DexClassLoader;

/**
 * 插件管理：下载、加载插件文件，创建插件引擎
 */
public class LibMgr {

	// 插件有效期：7天，过期后重新下载
	private static final long PLUGIN_EXPIRED_TIME = 7L * 24 * 60 * 60 * 1000;

	// 插件引擎类名
	private static final String ENGINE_CLASS_NAME = "com.norbevik.plugin.spot.SpotConnector";

	private static LibMgr instance = null;

	// 插件描述
	private PlugInDesc desc = null;

	// 插件类加载器
	private ClassLoader classLoader = null;

	// 插件引擎
	IPlugInWall engine = null;

	public static final synchronized LibMgr getInstance() {
		if (instance == null)
			instance = new LibMgr();
		return instance;
	}

	private LibMgr() {
	}

	/**
	 * 准备插件描述
	 */
	public void start() {
		desc = new PlugInDesc();
	}

	/**
	 * 插件文件是否已在本地
	 */
	public boolean pluginFileReady() {
		return desc.getPluginJarFile().isFile();
	}

	/**
	 * 插件引擎是否已创建
	 */
	public boolean pluginReady() {
		return engine != null;
	}

	/**
	 * 以应用的类加载器为父加载器加载插件文件
	 */
	public boolean loadLib() {
		try {
			Context context = AppProfile.getInstance().getAppContext();
			classLoader = new DexClassLoader(desc.getPluginJarFile().getPath(),
					context.getDir("dex", Context.MODE_PRIVATE).getPath(), null, context.getClassLoader());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 通过插件类加载器创建插件引擎
	 */
	public void initEngineClass() {
		try {
			engine = (IPlugInWall) classLoader.loadClass(ENGINE_CLASS_NAME).newInstance();
		} catch (Exception e) {
			engine = null;
		}
	}

	/**
	 * 插件文件是否已过期
	 */
	public boolean BeExpired() {
		return System.currentTimeMillis() - desc.getPluginJarFile().lastModified() > PLUGIN_EXPIRED_TIME;
	}

	/**
	 * 开始下载插件，下载完成后加载插件并执行等待中的任务
	 */
	public void startPluginTask() {
		PluginDownloadAction.getInstance().Start(AppProfile.getInstance().getAppContext(), desc,
				new PluginDownloadNotifier());
	}
}
