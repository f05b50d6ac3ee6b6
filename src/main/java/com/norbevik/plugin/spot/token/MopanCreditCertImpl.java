package com.norbevik.plugin.spot.token;

import android.os.Build;

import com.solnetra.sdk.utils.MD5Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MopanCreditCertImpl {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'");

	private static TimeZone gmtZone = TimeZone.getTimeZone("GMT+0");
	static {
		dateFormat.setTimeZone(gmtZone);
	}

	public static String getQueryAppListCodeToken(String uuid, String sdkDID,
			String codeType, int posId, int pageIdex) {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(MopanTokenKeyLoad.MyInstance().queryAppListKey())
					.append(uuid).append(sdkDID).append(codeType)
					.append(String.valueOf(posId))
					.append(String.valueOf(pageIdex))
					.append(String.valueOf(Build.VERSION.SDK_INT));
			return MD5Util.hash(sb.toString());
		} catch (Exception e) {
			return null;
		}
	}

	public static String getDownloadLogCodeToken(String uuid, String sdkDID,
			String codeType, Date beginTime, Date endTime, String appInfo,
			String deviceInfo) {
		try {
			String modelName = Build.MODEL;
			if (modelName == null || modelName.length() == 0) {
				modelName = "unknown";
			}

			StringBuffer sb = new StringBuffer();
			sb.append(MopanTokenKeyLoad.MyInstance().downloadLogKey())
					.append(uuid)
					.append(sdkDID)
					.append(codeType)
					.append(dateFormat.format(beginTime))
					.append(appInfo)
					.append(dateFormat.format(endTime))
					.append(modelName)
					.append(deviceInfo);
			return MD5Util.hash(sb.toString());
		} catch (Exception e) {
			return null;
		}
	}

	public static String getInstallCodeToken(String uuid, String sdkDID,
			String codeType, Date beginTime, Date endTime, String appInfo,
			String deviceInfo) {
		try {
			String modelName = Build.MODEL;
			if (modelName == null || modelName.length() == 0) {
				modelName = "unknown";
			}

			StringBuffer sb = new StringBuffer();
			sb.append(MopanTokenKeyLoad.MyInstance().installLogKey())
					.append(uuid)
					.append(sdkDID)
					.append(codeType)
					.append(dateFormat.format(beginTime))
					.append(appInfo)
					.append(dateFormat.format(endTime))
					.append(modelName)
					.append(deviceInfo);
			return MD5Util.hash(sb.toString());
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String getQueryScoreCodeToken(String codeType, String uuid, String sdkDID) {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(MopanTokenKeyLoad.MyInstance().queryScoreKey())
					.append(codeType).append(uuid).append(sdkDID);
			return MD5Util.hash(sb.toString());
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String getUserScoreCodeToken(
			String codeType, String uuid, String sdkDID, int score) {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(MopanTokenKeyLoad.MyInstance().userScoreKey())
					.append(codeType).append(uuid).append(sdkDID).append(score);
			return MD5Util.hash(sb.toString());
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String getPushAdlistToken(String codeType, String uuid, String sdkDID) {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(MopanTokenKeyLoad.MyInstance().pushAdKey())
					.append(codeType).append(uuid).append(sdkDID);
			return MD5Util.hash(sb.toString());
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String getActiveToken(String sdkDID, String appKey, String codeType, String uuid) {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(MopanTokenKeyLoad.MyInstance().activateKey())
					.append(sdkDID).append(appKey).append(codeType).append(uuid);
			String token = MD5Util.hash(sb.toString());
			return token;
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String getShowBannerToken(String codeType, String uuid, String sdkDID) {
		try {
			String modelName = Build.MODEL;
			if (modelName == null || modelName.length() == 0) {
				modelName = "unknown";
			}
			StringBuffer sb = new StringBuffer();
			sb.append(MopanTokenKeyLoad.MyInstance().bannerShowKey())
					.append(codeType).append(uuid).append(sdkDID)
					.append(modelName);
			String token = MD5Util.hash(sb.toString());
			return token;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getFormsToken(String codeType, String uuid,
			String sdkDID, int appId, int minScores, int maxScores) {
		try {
			String modelName = Build.MODEL;
			if (modelName == null || modelName.length() == 0) {
				modelName = "unknown";
			}
			StringBuffer sb = new StringBuffer();
			sb.append(MopanTokenKeyLoad.MyInstance().findBannerKey())
					.append(appId).append(minScores).append(maxScores)
					.append(modelName).append(codeType).append(uuid)
					.append(sdkDID);
			String token = MD5Util.hash(sb.toString());
			return token;
		} catch (Exception e) {
			return null;
		}
	}
}
