/*
 * Reports an app activation. execute() builds a token from the device IMEI, product id, password
 * id and OS, then adds the common parameters plus device details and the app id. It posts them to
 * the activation URL and returns didParser's result; the body parser is empty, so the result
 * carries only code and desc.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;

import com.norbevik.plugin.spot.token.MopanCreditCertImpl;
import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 启动应用时上报激活接口
 *
 */
public class MopanCommandActive extends MopanCommand {
	private final static String LOG_TAG = "----->";  
	/**
	 * Sent as downAppid.
	 */
	private String appId; //应用标识
	private static int execTimes = 0;
	/**
	 * 
	 * @param context
	 * @param appId 应用标识
	 */
	public MopanCommandActive(Context context, String appId){
		this.mContext = context;   
		this.appId = appId;
	}
	
	@Override
	public MopanResult execute() {		 
		MopanSDKLog.d(LOG_TAG, "[MopanCommandActive]execute() enter ,execTimes = " + execTimes);
		
		String manafacturer = MopanSDKDeviceProfile.getInstance().manafacturer;
		// deviceOS is read once and used both in the token and as the reported deviceOS, so the
		// two always agree.
		String deviceOS     = MopanSDKDeviceProfile.getInstance().deviceOS;
		String model        = MopanSDKDeviceProfile.getInstance().model;
		 //生成提交的token
        String spotParamToken = MopanCreditCertImpl.getActiveToken(MopanSDKDeviceProfile.getInstance().imei, MopanSDKModel.getInstance().productId, MopanSDKModel.getInstance().passwordId, deviceOS);
		//发送请求，获取返回结果 
	    ArrayList requestParams = getRequestParams(spotParamToken);
	    //特有参数
	    requestParams.add(new BasicNameValuePair("downAppid",appId));//应用标识
	    requestParams.add(new BasicNameValuePair("deviceManufacturer",manafacturer));//厂商
	    requestParams.add(new BasicNameValuePair("deviceOS",deviceOS));//操作系统
	    requestParams.add(new BasicNameValuePair("deviceModel",model));//设备型号
	    requestParams.add(new BasicNameValuePair("net", MopanSDKDeviceProfile.getInstance().networkOperator));//运营商
	    requestParams.add(new BasicNameValuePair("screenWidth", String.valueOf(MopanSDKDeviceProfile.getInstance().ScreenWidth())));//屏幕宽
	    requestParams.add(new BasicNameValuePair("screenHeight", String.valueOf(MopanSDKDeviceProfile.getInstance().ScreenHeight())));//屏幕高
	    // Colour depth is a fixed 24, not read from the device.
	    requestParams.add(new BasicNameValuePair("colorDepth",String.valueOf(24)));//色彩深度
		MopanSDKLog.d(LOG_TAG, "[MopanCommandActive]execute() postDataAndResponse data !");
	    MopanHttpClient httpClient = new MopanHttpClient();
	    // A null reply goes through didParser to parseResultSegment, which logs it and returns a
	    // default result.
	    JSONObject jsonObject = httpClient.postDataAndResponse(MopanReqUrlMan.getReqActiveUrl(), requestParams);
	    
	    return didParser(jsonObject);
	}
		
	/**
	 * There is nothing to read from the body; callers see only the code and desc.
	 */
	@Override
	public void parseBodySegment(JSONObject json,MopanResult resultObject){
				
	}
}
