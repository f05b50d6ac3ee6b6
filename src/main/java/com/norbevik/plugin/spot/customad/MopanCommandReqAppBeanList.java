/*
 * Requests ad beans from the server. execute builds the base request parameters with a token
 * derived from the device IMEI, the product id and the password id, and adds the wanted count as
 * adcount. It posts them to wall.bin on the request host and hands the JSON reply to didParser.
 * parseBodySegment turns each entry of the miniAd array into an AppBean, skipping entries that
 * fail to parse, and stores the list in the result's data field.
 */
package com.norbevik.plugin.spot.customad;

import android.content.Context;

import com.norbevik.plugin.spot.engine.MopanCommand;
import com.norbevik.plugin.spot.engine.MopanHttpClient;
import com.norbevik.plugin.spot.engine.MopanReqUrlMan;
import com.norbevik.plugin.spot.engine.MopanResult;
import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.token.MopanCreditCertImpl;
import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MopanCommandReqAppBeanList extends MopanCommand
{
	  private static final String logTag = "----->";
	  /**
	   * Default of 1, which the only constructor overwrites with the caller's count.
	   */
	  private int adCount = 1;
 
	  /**
	   * Built once when the class loads, so every request uses the host that was in effect at that
	   * moment.
	   */
	  private static String wallUrl = MopanReqUrlMan.getReqHost() + "/wall.bin";
	  /**
	   * 初始化对象
	   * @param mContext
	   * @param adCount
	   */
	  public MopanCommandReqAppBeanList(Context mContext, int adCount)
	  {
	    this.mContext = mContext;
	    this.adCount = adCount;
	  }
	  public MopanResult execute()
	  {
		  ArrayList params = getRequestParams(MopanCreditCertImpl.getPushAdlistToken(MopanSDKDeviceProfile.getInstance().imei,
	        MopanSDKModel.getInstance().productId, MopanSDKModel.getInstance().passwordId));
	    params.add(new BasicNameValuePair("adcount", String.valueOf(this.adCount)));
	    MopanSDKLog.d(logTag,
	      new StringBuilder(
	      "[MyStackGetAdDescList] execute(), params:")
	      .append(params.toString()).toString());
	    JSONObject content = new MopanHttpClient().postDataAndResponse(
	      wallUrl, params);
	    return didParser(content);
	  }

	  public void parseBodySegment(JSONObject jsonObject, MopanResult resultObject)
	  {
	    JSONArray jsonArray = jsonObject.optJSONArray("miniAd");
	    ArrayList adDescS = new ArrayList();
	    // A missing or empty array still stores an empty list, never null, in resultObject.data.
	    if ((jsonArray != null) && (jsonArray.length() > 0))
	    {
	      for (int i = 0; i < jsonArray.length(); i++)
	      {
	    	  JSONObject adJson = jsonArray.optJSONObject(i);
	      AppBean bean 
	        =new AppBean();
	        if (bean.parseJsonBody(adJson))
	        {
	        	adDescS.add(bean);
	        }
	        else
	        {
	          MopanSDKLog.e(logTag, "[MyStackGetAdDescList] parseJSONArray2AdList() one ad failed! addesc == null!");
	        }

	      }

	    }
	  resultObject.data = adDescS;
	  }
}
