/*
 * Reports an app's status to the upload-status URL. execute() fills imei and productId from the
 * profiles, builds a signed parameter list through its own getRequestParams, posts it and returns
 * didParser's result. On a success code the whole response JSON is handed back in
 * resultObject.data.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;
import android.util.Log;

import com.norbevik.plugin.spot.MopanManifest;
import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;
import com.solnetra.sdk.utils.MD5Util;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 上报应用状态接口
 *
 */
public class MopanCommandCommitLog extends MopanCommand {
	private final static String LOG_TAG = "----->";
	private String imei;
	private String appId;
	private String productId;
	/**
	 * The constructor replaces this default with the caller's type, even when that is null.
	 */
	private String type = "000"; //应用类型
	private static int execTimes = 0;

	/**
	 * 
	 * @param context
	 * @param appId 应用标识
	 */
	public MopanCommandCommitLog(Context context, String appId,String type,String url,String iconUrl) {
		this.mContext = context;
		this.appId = appId;
		this.type = type;
	}

	@Override
	public MopanResult execute() {
		 MopanSDKLog.d(LOG_TAG, "[MopanCommandSpot]execute() enter ,execTimes = 0");
			
			// These must be set before getRequestParams, which reads them for both the signature
			// and the sent values.
			imei = MopanSDKDeviceProfile.getInstance().imei;
			 productId = MopanSDKModel.getInstance().productId;
			//发送请求，获取返回结果 
			ArrayList requestParams = getRequestParams(type);
			Log.e("way", "第2步..............");
			
			 MopanSDKLog.d(LOG_TAG, "[MopanCommandActive]execute() postDataAndResponse data !");
			MopanHttpClient httpClient = new MopanHttpClient();
			JSONObject jsonObject = httpClient.postDataAndResponse(
					MopanReqUrlMan.getUploadStatus(), requestParams);
			return didParser(jsonObject);

	}
	
	@Override
	public void parseBodySegment(JSONObject json, MopanResult resultObject) {
		if(json == null){
			return;
		}
	    // Only reached when the result code is ERR_STACK_NONE; the raw response is kept for the
	    // caller to read.
	    resultObject.data = json;
	}
    
	@Override
	public ArrayList getRequestParams(String type) {
		ArrayList nameValuePairs = new ArrayList();
		//上报要传递的参数，签名使用字段中的应用类型
		String signSource = "YOUR_SIGN_SALT" + "imei=" + imei 
				+ "&appId=" + appId 
				+ "&type=" + this.type
				+ "&productId=" + productId
				+ "&sysVer=" +  String.valueOf(android.os.Build.VERSION.SDK_INT)
				+"&versoft="+"android_spot_v1.0.0";
		String sign = MD5Util.hash(signSource);
		Log.e("hascode", MD5Util.hash(signSource));
		nameValuePairs.add(new BasicNameValuePair("s", sign));
		nameValuePairs.add(new BasicNameValuePair("type", type));
		nameValuePairs.add(new BasicNameValuePair("imei", imei));
		nameValuePairs.add(new BasicNameValuePair("productId", productId));
		nameValuePairs.add(new BasicNameValuePair("appId", appId));
		nameValuePairs.add(new BasicNameValuePair("sysVer", String.valueOf(android.os.Build.VERSION.SDK_INT)));
		nameValuePairs.add(new BasicNameValuePair("versoft", MopanManifest.VER_SOFT));
		return nameValuePairs;
	}
	
	
	
}
