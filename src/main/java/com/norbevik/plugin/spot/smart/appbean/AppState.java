package com.norbevik.plugin.spot.smart.appbean;

/**
 * 定义应用安装状态
 *
 */
public enum AppState {
	/** 尚未安装*/
	APP_NOT_INSTALLED,
	/** 已安装*/
	APP_INSTALLED,
	/** 应用可更新*/
	APP_CAN_UPDATE,
	/** 应用已经暂停下载*/
	APP_DOWNLOAD_PAUSE,
	/** 应用正在下载*/
	 APP_DOWNLOADING,
	/**应用下载完成但是尚未安装*/
	APP_DOWNLOADED_NOT_INSTALL;
}
