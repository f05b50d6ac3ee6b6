/*
 * Shared constants: the version string returned by SpotConnector.version, HTTP timeouts in
 * milliseconds, and mutable static flags.
 */
package com.norbevik.plugin.spot;

/**
 * Manifest纪要文件
 */
public class MopanManifest {
	public static final String VER_SOFT = "android_spot_v1.0.0";
	
	public static final int CONNECTION_TIMEOUT = 180*1000;	//定义 HTTP 底层连接超时为 180 秒
	public static final int SOCKET_TIMEOUT = 180*1000;			//定义 HTTP Socket 默认超时为 180 秒
	public static final int READ_TIMEOUT = 180*1000;       	//定义 HTTP 读取超时为 180 秒
	
	/**
	 * showAppSpots sets this to false before fetching spots.
	 */
	public static Boolean	atomic = true;  				 //原子操作锁
	public static Boolean downFlag = true; //是否下载
	public static Boolean	flag=true;
}
