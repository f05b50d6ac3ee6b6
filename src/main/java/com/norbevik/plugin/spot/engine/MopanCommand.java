/*
 * Base for server requests: a subclass builds request parameters, posts them in execute() and
 * hands the returned JSON to didParser. didParser reads the result code and description through
 * parseResultSegment, and lets the subclass parse the body only when that code equals
 * MopanResult.ERR_STACK_NONE. Shared helpers turn the device and app profile singletons into the
 * same common fields in three shapes: a name/value list, a JSON object and a query string.
 * parseConfigInfo copies server settings into the client profile and stores them through mContext,
 * so a subclass must set mContext before calling it.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;
import android.location.Location;

import com.norbevik.plugin.spot.MopanManifest;
import com.norbevik.plugin.spot.utils.MopanSDKAppPref;
import com.norbevik.plugin.spot.utils.MopanSDKClientProfile;
import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class MopanCommand {
	private final static String LOG_TAG = "----->";
	/**
	 * The subclasses shown set this in their constructors; parseConfigInfo and getJSONRequestParam
	 * pass it on to the profile and preference helpers.
	 */
	protected Context mContext;
	
	public abstract MopanResult execute();
	
	/**
	 * 解析http请求返回的消息体内容
	 * @param jsonObject
	 * @return
	 */
	public MopanResult didParser(JSONObject jsonObject){
		// Body parsing depends on the code from parseResultSegment, so a reply with any other code
		// comes back with only code and desc filled in.
		MopanResult resultObject=parseResultSegment(jsonObject);		
		if(resultObject.code==MopanResult.ERR_STACK_NONE){//解析结果正确码
			parseBodySegment(jsonObject, resultObject);	//解析消息体内容
		}		
		return resultObject;
	}
	
	/**
	 * 根据不同的具体业务解析http返回的MopanResult消息内容，由子类实现
	 * @param jsonObject
	 * @param resultObject
	 */
	public abstract void parseBodySegment(JSONObject jsonObject,MopanResult resultObject);
	
	/**
	 * 解析MopanResult消息内容
	 * @param json
	 * @return
	 */
	public MopanResult parseResultSegment(JSONObject json){
		MopanResult resultObject=new MopanResult();		
		if(json!=null){
			// The code/desc pair may sit at the top level or inside an "optCode" object; both
			// shapes are read the same way below.
			JSONObject jsonObject=json;
			if(json.has("optCode")){
				jsonObject=jsonObject.optJSONObject("optCode");
			}
			// When both keys exist they decide the outcome; if either is missing, the else branch
			// marks the reply as ERR_STACK_NONE, so body parsing still runs.
			if(jsonObject.has("code") && jsonObject.has("desc")){								
				try {
					// If getInt or getString throws, for example on "code":"abc", the catch leaves
					// code at its default and desc unset.
					resultObject.code=jsonObject.getInt("code");
					resultObject.desc=jsonObject.getString("desc");
										
					//请求结果
					MopanSDKLog.d(LOG_TAG, "[MopanCommand]execute() return code = "+resultObject.code);
				} catch (Exception e) {
					//请求结果异常
				}
			}else{
				//json中没有code和desc字段
				resultObject.code=MopanResult.ERR_STACK_NONE;
			}
		}else {
			// A null response, such as from a failed post, returns a fresh MopanResult with no
			// field set here.
			MopanSDKLog.e(LOG_TAG, "[MopanCommand]execute() jsonObject == null !");
		}
		return resultObject;
	}
	
	/**
	 * 应用配置信息
	 * @param json
	 */
	protected void parseConfigInfo(JSONObject json) {
      // Every step sits in one try, so an exception silently skips the steps after it; a null json
      // returns before the profile is touched.
      try {
    	  if(json == null){
    		  return;
    	  }
          //积分墙名称
		  MopanSDKClientProfile.getInstance().creditTitle = json.optString("moneyName", "积分");
          //是否在应用列表中显示积分
		  MopanSDKClientProfile.getInstance().isVisibleApkPoints_InAppList = json.optBoolean("showScoreInAppList", true);
		  //是否单击积分墙应用名称后直接跳转到详情界面
		  MopanSDKClientProfile.getInstance().showDetailOnClickListItem = json.optBoolean("showDetailOnClickListItem", false);		  
		  //是否开启积分墙
		  MopanSDKClientProfile.getInstance().wallToggle = json.optBoolean("enableCredit", true);
		  //运行应用积分
		  MopanSDKClientProfile.getInstance().runAppScore = json.optInt("runAppScore");
		  
		  // These two keys overwrite the profile only when present, so a missing key keeps the
		  // earlier value; runAppScore above instead falls back to 0.
		  if(json.has("clearInstallNotification")){
			  //是否清除安装通知
			  MopanSDKClientProfile.getInstance().clearInstallNotification = json.optBoolean("clearInstallNotification", true);
		  }
		  if(json.has("reportDeviceApp")){
			  //上报应用列表
			  MopanSDKClientProfile.getInstance().reportDeviceApp = json.optInt("reportDeviceApp");
		  }
		  //将参数保存到本地
		  MopanSDKClientProfile.getInstance().commit(mContext);
	         
          //保存积分数
		  String score = json.getString("currentScore");
          // getString throws when currentScore is absent, which jumps to the catch after the
          // profile was already committed; an explicit JSON null reads as the text "null" and is
          // skipped here.
          if (score == null || score.length() <= 0 || score.equals("null")) {
              return;
          }
          // optInt also accepts numeric text, so "120" stores 120; text that is not a number
          // stores the default 0.
          int curScore = json.optInt("currentScore", 0);
          MopanSDKAppPref.setScores(mContext, curScore);
      } catch (Exception e) {
      }
    }
	
	/**
	 * Builds the common form fields in a fixed order. Latitude and longitude are added only when a
	 * location is known, and the token only when it is non-null; apn is always sent, as an empty
	 * string when unknown.
	 */
	public ArrayList getRequestParams(String token) {
		Location location=MopanSDKDeviceProfile.getInstance().location;
		ArrayList nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("device", MopanSDKModel.getInstance().isPad()));		
		nameValuePairs.add(new BasicNameValuePair("model", MopanSDKDeviceProfile.getInstance().model));		
		nameValuePairs.add(new BasicNameValuePair("imei", MopanSDKDeviceProfile.getInstance().imei));		
		nameValuePairs.add(new BasicNameValuePair("imsi", MopanSDKDeviceProfile.getInstance().imsi));
		nameValuePairs.add(new BasicNameValuePair("versoft", MopanManifest.VER_SOFT));	
		nameValuePairs.add(new BasicNameValuePair("sysVer", String.valueOf(MopanSDKDeviceProfile.getInstance().sysVer)));
		nameValuePairs.add(new BasicNameValuePair("appPackageName", MopanSDKModel.getInstance().getAppPackageName()));
		nameValuePairs.add(new BasicNameValuePair("productId", MopanSDKModel.getInstance().productId));		
		nameValuePairs.add(new BasicNameValuePair("testMode", String.valueOf(MopanSDKModel.getInstance().testMode)));		
		if(location!=null){
			try {
				nameValuePairs.add(new BasicNameValuePair("latitude",String.valueOf(location.getLatitude())));
				nameValuePairs.add(new BasicNameValuePair("longitude",String.valueOf(location.getLongitude())));
			} catch (Exception e) {
			} 
		}
		
		nameValuePairs.add(new BasicNameValuePair("channelId",String.valueOf(MopanSDKModel.getInstance().channelId)));		
		// netChannel here comes from MopanSDKModel.getNetworkType(), while the JSON and URL
		// builders take it from the device profile's getNetChannel.
		nameValuePairs.add(new BasicNameValuePair("netChannel",String.valueOf(MopanSDKModel.getInstance().getNetworkType())));
		if(token!=null){
			nameValuePairs.add(new BasicNameValuePair("token",token));
		}
		//apn
		String connectExtraInfo=MopanSDKDeviceProfile.getInstance().getConnectExtraInfo();
		if(connectExtraInfo!=null){
			nameValuePairs.add(new BasicNameValuePair("apn", connectExtraInfo));
		}else{
			nameValuePairs.add(new BasicNameValuePair("apn", ""));
		}
		return nameValuePairs;
	}
	
	/**
	 * Holds the same common fields as a JSON object but without the "device" flag, and testMode
	 * and the coordinates keep their own value types instead of becoming text. Any exception ends
	 * filling early, and the partly built object is still returned.
	 */
	public JSONObject getJSONRequestParam(String token) {
		JSONObject jsonObject=new JSONObject();
		try {
			Location location=MopanSDKDeviceProfile.getInstance().location;
			jsonObject.put("model", MopanSDKDeviceProfile.getInstance().model);		
			jsonObject.put("imei", MopanSDKDeviceProfile.getInstance().imei);		
			jsonObject.put("imsi", MopanSDKDeviceProfile.getInstance().imsi);		
			jsonObject.put("versoft", MopanManifest.VER_SOFT);			
			jsonObject.put("sysVer", String.valueOf(MopanSDKDeviceProfile.getInstance().sysVer));
			jsonObject.put("appPackageName", MopanSDKModel.getInstance().getAppPackageName());
			jsonObject.put("productId", MopanSDKModel.getInstance().productId);			
			jsonObject.put("testMode", MopanSDKModel.getInstance().testMode);			
			if(token!=null){
				jsonObject.put("token",token);
			}
			if(location!=null){				
				jsonObject.put("latitude",location.getLatitude());
				jsonObject.put("longitude",location.getLongitude());
			}
			jsonObject.put("channelId",String.valueOf(MopanSDKModel.getInstance().channelId));		
			jsonObject.put("netChannel",String.valueOf(MopanSDKDeviceProfile.getInstance().getNetChannel(mContext)));
			//apn
			String connectExtraInfo=MopanSDKDeviceProfile.getInstance().getConnectExtraInfo();
			if(connectExtraInfo!=null){
				jsonObject.put("apn", connectExtraInfo);
			}else{
				jsonObject.put("apn", "");
			}
		} catch (Exception e) {
		}
		return jsonObject;
	}
	
	/**
	 * Returns the fields as a query string with no leading '?', joined by '&', e.g.
	 * model=M&imei=I&imsi=S&token=T&productId=P&... ending with apn=<value or empty>. The token
	 * and coordinates are skipped when absent, and values are appended as given, without escaping.
	 */
	public static String getUrlRequestParam(Context context, String token) {
		String url ="";

		url+=formatParam("model", MopanSDKDeviceProfile.getInstance().model);
		url+="&";
		url+=formatParam("imei", MopanSDKDeviceProfile.getInstance().imei);
		url+="&";
		url+=formatParam("imsi", MopanSDKDeviceProfile.getInstance().imsi);
		
		if(token!=null){
			url+="&";
			url+=formatParam("token", token);
		}
		url+="&";
		url+=formatParam("productId", MopanSDKModel.getInstance().productId);
		url+="&";
		url+=formatParam("sysVer", String.valueOf(MopanSDKDeviceProfile.getInstance().sysVer));
		
		url+="&";
		url+=formatParam("versoft", MopanManifest.VER_SOFT);
		url+="&";
		url+=formatParam("testMode", String.valueOf(MopanSDKModel.getInstance().testMode));
		Location location=MopanSDKDeviceProfile.getInstance().location;
		if(location!=null){
			url+="&";
			url+=formatParam("latitude",String.valueOf(location.getLatitude()));
			url+="&";
			url+=formatParam("longitude",String.valueOf(location.getLongitude()));
		}
		
		url+="&";
		url+=formatParam("channelId",String.valueOf(MopanSDKModel.getInstance().channelId));		
		url+="&";
		url+=formatParam("netChannel",String.valueOf(MopanSDKDeviceProfile.getInstance().getNetChannel(context)));
		url+="&";
		url+=formatParam("appPackageName", MopanSDKModel.getInstance().getAppPackageName());		
		//apn
		String connectExtraInfo=MopanSDKDeviceProfile.getInstance().getConnectExtraInfo();
		if(connectExtraInfo!=null){
			url+="&";
			url+=formatParam("apn", connectExtraInfo);
		}else{
			url+="&";
			url+=formatParam("apn", "");
		}
		
		return url;
	}
	
	/**
	 * String concatenation writes a null value as the text "null".
	 */
	private static String formatParam(String name,String value){
		return name + "=" + value;
	}
}
