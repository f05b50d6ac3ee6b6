/*
 * Fetches the open-app configuration for one app id and stores the response body as a
 * MopanOpenAppInfo.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;

import com.norbevik.plugin.spot.model.MopanOpenAppInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MopanCommandGetOpenAppConf extends MopanCommand {

	private String downAppId;
	
	public MopanCommandGetOpenAppConf(Context mContext,String downAppId) {
		this.mContext = mContext;
		this.downAppId = downAppId;
	}

	@Override
	public MopanResult execute() {
		// Same request shape as the CPA detail command: empty token plus the downAppidEncode
		// parameter.
		ArrayList params = getRequestParams("");
		params.add(new BasicNameValuePair("downAppidEncode", downAppId));
		MopanHttpClient mhc = new MopanHttpClient();
		JSONObject res = mhc.postDataAndResponse(MopanReqUrlMan.getReqOpenAppConfUrl(), params);
		
		return didParser(res);
	}

	@Override
	public void parseBodySegment(JSONObject jsonObj, MopanResult result) {
		// The whole body JSON is converted, so result.data holds whatever
		// MopanOpenAppInfo.fromJSON builds from it.
		result.data = MopanOpenAppInfo.fromJSON(jsonObj);
	}

}
