/*
 * Requests a spot (table) ad. It reuses the sign-in style active token, and its getRequestParams
 * override adds an ad type of 0 and screen width and height that follow the current orientation.
 * The raw response body is stored unchanged as result.data.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;
import android.content.res.Configuration;

import com.norbevik.plugin.spot.token.MopanCreditCertImpl;
import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MopanCommandSpot extends MopanCommand {

	private static final String LOG_TAG = "----->";
	private static int callCount = 0;
	private int execTimes = 0;

	public MopanCommandSpot(Context context, String urlParam) {
		this.mContext = context;
	}

	@Override
	public MopanResult execute() {
		MopanSDKLog.d(LOG_TAG, "[MopanCommandSpot]execute() enter ,execTimes = "
				+ execTimes);
		String deviceOS = MopanSDKDeviceProfile.getInstance().deviceOS;
		String token = MopanCreditCertImpl.getActiveToken(
				MopanSDKDeviceProfile.getInstance().imei,
				MopanSDKModel.getInstance().productId,
				MopanSDKModel.getInstance().passwordId, deviceOS);

		ArrayList params = getRequestParams(token);
		MopanSDKLog.d(LOG_TAG, "[MopanCommandActive]execute() postDataAndResponse data !");
		
		MopanHttpClient mhc = new MopanHttpClient();
		// The overridden getRequestParams has already added type, width and height before this
		// post.
		JSONObject resp = mhc.postDataAndResponse(MopanReqUrlMan.getTableAd(), params);

		return didParser(resp);
	}
	
	@Override
	public void parseBodySegment(JSONObject jsonObj, MopanResult result) {
		
		// A null body leaves result.data unset.
		if ( jsonObj == null )
			return;
		
		// The caller receives the raw JSONObject and must parse the ad fields itself.
		result.data = jsonObj;
	}

	@Override
	public ArrayList getRequestParams(String token) {
		// Builds on the base parameters, so the token and any common fields come first, followed
		// by type, width and height.
		ArrayList kv = super.getRequestParams(token);
		kv.add(new BasicNameValuePair("type", String.valueOf(0)));
		// in landscape the width and height values are swapped
		if(isScreenChange()){
			kv.add(new BasicNameValuePair("width", String.valueOf(MopanSDKDeviceProfile
					.getInstance().ScreenHeight())));
			kv.add(new BasicNameValuePair("height", String.valueOf(MopanSDKDeviceProfile
					.getInstance().ScreenWidth())));
		}else{
			kv.add(new BasicNameValuePair("width", String.valueOf(MopanSDKDeviceProfile
					.getInstance().ScreenWidth())));
			kv.add(new BasicNameValuePair("height", String.valueOf(MopanSDKDeviceProfile
					.getInstance().ScreenHeight())));
		}
		
		return kv;
	}
	
	/**
	 * Returns true only for ORIENTATION_LANDSCAPE. Portrait, undefined and any other value give
	 * false. mContext must be set, or this throws.
	 */
	public boolean isScreenChange() {  
		  
	    Configuration mConfiguration = mContext.getResources().getConfiguration(); //获取设置的配置信息  
	    int ori = mConfiguration.orientation; //获取屏幕方向  
	      
	    if(ori == Configuration.ORIENTATION_LANDSCAPE){  
	    	return true;
	    }else if(ori == Configuration.ORIENTATION_PORTRAIT){  
	    	 return false;
	    }  
	    return false;  
	}  

}
