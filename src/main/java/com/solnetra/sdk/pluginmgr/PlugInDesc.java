package com.solnetra.sdk.pluginmgr;

import com.norbevik.plugin.spot.engine.MopanReqUrlMan;

import java.io.File;

/**
 * 插件描述：下载地址及本地文件
 */
public class PlugInDesc {

	// 插件文件名
	private static final String PLUGIN_FILE_NAME = "MopanSpot.jar";

	// 插件在广告服务器上的下载地址
	public String downloadUrl = MopanReqUrlMan.getReqHost() + "/" + PLUGIN_FILE_NAME;

	/**
	 * 插件保存在应用私有目录中
	 */
	public File getPluginJarFile() {
		return new File(AppProfile.getInstance().getAppContext().getFilesDir(), PLUGIN_FILE_NAME);
	}

	/**
	 * 下载地址相同即为同一插件
	 */
	public boolean isEqual(PlugInDesc desc) {
		return desc != null && downloadUrl.equals(desc.downloadUrl);
	}
}
