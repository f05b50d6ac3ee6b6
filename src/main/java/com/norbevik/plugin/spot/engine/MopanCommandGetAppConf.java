/*
 * Fetches the product configuration for this app from the server. A token built from the device
 * IMEI and the SDK product and password ids seeds a JSON request with an empty installedList
 * array. The request JSON is URL-encoded into a single form field, and the response goes to the
 * inherited didParser. The body hook only acts on a productInfo object.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;

import com.norbevik.plugin.spot.token.MopanCreditCertImpl;
import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MopanCommandGetAppConf extends MopanCommand {

	
	public MopanCommandGetAppConf(Context context) {
		mContext = context;
	}

	@Override
	public MopanResult execute() {
		// The token is computed before the try block, so an exception thrown here escapes execute
		// instead of becoming an empty result.
		String token = MopanCreditCertImpl.getQueryScoreCodeToken(MopanSDKDeviceProfile.getInstance().imei,
				MopanSDKModel.getInstance().productId, MopanSDKModel.getInstance().passwordId);
		try {
			JSONObject jobj = getJSONRequestParam(token);
			// Always an empty array, so the request never reports any installed packages.
			jobj.put("installedList", new JSONArray());

			MopanHttpClient mhc = new MopanHttpClient();
			JSONObject resp = mhc.postDataAndResponse(MopanReqUrlMan.getReqGetAppConfUrl(), toRequestParams(jobj));
			return didParser(resp);
		} catch (Exception e) {
			// Any failure (building JSON, encoding, network or parsing) is swallowed and returns a
			// default MopanResult, so callers cannot tell an error from an empty reply.
			return new MopanResult();
		}
	}

	
	
	/**
	 * 解析 productInfo 中的配置信息
	 */
	@Override
	public void parseBodySegment(JSONObject jsonObj, MopanResult result) {
		// optJSONObject returns null when productInfo is missing or is not an object, and in that
		// case the result is left untouched.
		JSONObject JObjAppConf = jsonObj.optJSONObject("productInfo");
		if (JObjAppConf != null) {
			parseConfigInfo(JObjAppConf);
		}
	}

	
	/**
	 * Returns null when the input is null or encoding fails; otherwise returns a one-element list.
	 */
	private static ArrayList toRequestParams(JSONObject jobj) {
		if (jobj == null)
			return null;

		String jsonStr = null;
		try {
			// The whole JSON text is percent-encoded as UTF-8, so {"a":1} becomes
			// %7B%22a%22%3A1%7D before it is placed in the req field.
			jsonStr = URLEncoder.encode(jobj.toString(), "UTF-8");
		} catch (Exception ex) {
			return null;
		}

		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("req", jsonStr));

		return params;
	}
	
	
}
