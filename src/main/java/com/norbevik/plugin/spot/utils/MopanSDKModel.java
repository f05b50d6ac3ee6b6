/*
 * Holds SDK-wide settings and shared state in one instance: product and password ids, test mode,
 * channel, notifier objects, install maps and the application Context. Start stores the context
 * and settings, then starts the SD card helper, the device profile and the client profile in that
 * order. The network, package and phone-type helpers all read the stored context, so Start or
 * setAppContext must run before them, or they throw NullPointerException.
 */
package com.norbevik.plugin.spot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.norbevik.plugin.spot.notifier.AdWallEarnPointsNotifier;
import com.norbevik.plugin.spot.notifier.GetSpotNotifier;

import java.util.HashMap;

// SDK设置相关的类
public class MopanSDKModel {

	// 应用主键
	public String productId = "1";
	public String passwordId;
	public boolean testMode;
	public int channelId = 0;

	public GetSpotNotifier adWallShowNotifier = null;// 开放的接口实例
	public AdWallEarnPointsNotifier adWallEarnPointsNotifier = null;// 积分实例

	public Class adActivityClass = null;
	public final HashMap tracInstalls = new HashMap();
	public HashMap installedPackages = null;

	public String userParam0 = "";

	private Context appContext = null;

	private static MopanSDKModel instance = null;

	public static final int NETTYPE_CMWAP = 2;
	public static final synchronized MopanSDKModel getInstance() {
		if (instance == null)
			instance = new MopanSDKModel();
		return instance;
	}

	public void setAppContext(Context context) {
		// Storing the application context rather than the one passed in keeps the singleton from
		// holding on to an Activity.
		appContext = context.getApplicationContext();
	}

	private MopanSDKModel() {
	}

	/**
	 * 初始化
	 */
	public void Start(Context context, String productId, String passwordId,
			boolean testMode) {
		// The context and settings are stored before the helper classes start, so any of them can
		// already reach this model.
		this.appContext = context.getApplicationContext();
		this.productId = productId;
		this.passwordId = passwordId;
		this.testMode = testMode;

		// 初始化SD卡工具类
		MopanSDKSDCardUtil.init(context);

		// 全局设备信息类
		MopanSDKDeviceProfile.getInstance().Start(context);

		// 全局客户端信息
		MopanSDKClientProfile.getInstance().Start(context);

	}

	public Context getAppContext() {
		return this.appContext;
	}

	public String getAppPackageName() {
		return this.getAppContext().getPackageName();
	}

	// 用来加密，密钥字符串长度至少8个字节
	public String getDESKey() {
		// 密钥字符串长度至少8个字节
		return "CHANGEME";
	}

	// 判断是否有网络
	public boolean isNetworkConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Unlike MopanSDKDeviceProfile.getNetChannel, a network that is still connecting counts as
		// available here.
		return info != null && info.isConnectedOrConnecting();
	}

	/**
	 * 获取用户网络类型
	 * 
	 * @return 0:unknown 1:wifi 2:mobile
	 */
	public int getNetworkType() {
		ConnectivityManager connectivity = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		if (info == null) {
			return 0;
		}

		int type = info.getType();

		int result = 0;

		// Either branch of the "cmnet" test sets 2, so a mobile network gives 2 only when its
		// extra info is non-empty; with null or empty extra info the result stays 0. Connection
		// state is not checked, and types other than mobile and wifi give 0.
		if (type == ConnectivityManager.TYPE_MOBILE) {
			String mExtraInfo = info.getExtraInfo();

			if (!TextUtils.isEmpty(mExtraInfo))
				if ((mExtraInfo.toLowerCase()).equals("cmnet")) {
					result = 2;
				} else
					result = 2;
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			result = 1;
		}
		// Logs the result at error level on every call.
		Log.e("way", String.valueOf(result));
		return result;
	}

	public String isPad() {

		TelephonyManager mTelephonyMgr; // 电话管理器
		String strPhoneInfo = null;
		mTelephonyMgr = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// PHONE_TYPE_NONE (no telephony radio) maps to "Pad"; any other phone type maps to
		// "Phone".
		int phoneType = mTelephonyMgr.getPhoneType();
		if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
			strPhoneInfo = "Pad";

		} else {
			strPhoneInfo = "Phone";
		}
		return strPhoneInfo;
	}
}
