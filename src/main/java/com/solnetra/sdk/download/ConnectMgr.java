package com.solnetra.sdk.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 *  主机网络连接管理器
 */
public class ConnectMgr {

	/*
	 * 获取当前网络信息 0=wifi 1=移动网络 2=无法判断
	 */
	public static int getNetChannel(Context context) {

		int back_msg = 2;

		// 获取网络管理者状态
		ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 获取当前活动可用网络
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		// 如果有可用网路
		if (info != null && info.isConnected()) {

			// 获取可用网络类型,
			switch (info.getType()) {

				// 如果网络是连接移动（运营商），则返回1
				case ConnectivityManager.TYPE_MOBILE:
					back_msg = 1;
					break;

				// 如果网络是连接wifi，则返回0
				case ConnectivityManager.TYPE_WIFI:
					back_msg = 0;
					break;

				default:
					back_msg = 2;
					break;
			}
		}
		return back_msg;
	}

	// 获取网络状态
	public static String getConnectExtraInfo(Context context){

		// 获取网络管理者状态
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取当前活动可用网络
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		// 如果网络不为null，并且返回的网络连接状态不为null，则返回移动连接状态（wap wifi 等）
		if(info != null && info.getExtraInfo()!=null){
			return info.getExtraInfo();
		}
		return null;
	}

	/**
	 * 连接提供代理设置
	 * 
	 */
	public static void connectProxyOption(Context context, HttpClient httpclient){

		// 获取网络连接状态
		String proxyType = getConnectExtraInfo(context);

		if(proxyType!=null){

			// 定义HttpHost 代理地址
			HttpHost proxy = null;

			// 如果移动连接状态类型为ctwap 设置proxy10.0.0.200:80
			if( proxyType.equalsIgnoreCase("ctwap") ){
				proxy = new HttpHost("10.0.0.200", 80);

				// 如果移动连接状态类型为cmwap 设置proxy 10.0.0.172:80
			}else if( proxyType.equalsIgnoreCase("cmwap")){
				proxy = new HttpHost("10.0.0.172", 80);

				// 如果移动连接状态类型为uniwap 设置proxy 10.0.0.172:80
			}else if( proxyType.equalsIgnoreCase("uniwap")){
				proxy = new HttpHost("10.0.0.172", 80);

				// 如果移动连接状态类型为3gwap 设置proxy 10.0.0.172:80
			}else if (proxyType.equalsIgnoreCase("3gwap")){
				proxy = new HttpHost("10.0.0.172", 80);
			}

			// 判断网络连接状态
			if( proxy!=null ){
				// 通过httpclient对代理进行设置（这样的话可以带正确的Wap网络连接）
				httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
	}

	/**
	 * urlconnection 的代理设置
	 * 
	 */
	public static Proxy urlConnectionProxyOption(Context context){

		Proxy proxy = null;

		// 获取网络连接状态
		String proxyType = getConnectExtraInfo(context);

		if(proxyType!=null){

			String ip = null;

			// 如果移动连接状态类型为ctwap
			if( proxyType.equalsIgnoreCase("ctwap") ){
				ip = "10.0.0.200";
				// 如果移动连接状态类型为cmwap
			}else if( proxyType.equalsIgnoreCase("cmwap")){
				ip = "10.0.0.172";
				// 如果移动连接状态类型为uniwap
			}else if( proxyType.equalsIgnoreCase("uniwap")){
				ip = "10.0.0.172";
				// 如果移动连接状态类型为3gwap
			}else if (proxyType.equalsIgnoreCase("3gwap")){
				ip = "10.0.0.172";
			}

			// 判断网络连接状态
			if( ip!=null ){

				// 定义InetSocketAddress代理地址对象
				InetSocketAddress socketAddress = new InetSocketAddress(ip, 80);

				// 定义一个java.net.Proxy对象
				proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
			}
		}
		return proxy;
	}

	/**
	 * 网络总开关true代表联网
	 * 
	 */
	public static boolean getNetSataus(Context context){

		boolean netSataus = false;

		// 获取网络管理者状态
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取当前活动网络
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		// 判断当前网路是否可用（true是可用，false不可用）
		if (info != null) {
			// 如果活动网络可用，表示有可用网络
			netSataus = info.isAvailable();

		}

		return netSataus;

	}

}
