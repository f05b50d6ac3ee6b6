/*
 * Requests the detail record for one CPA app, identified by downAppId, and turns the whole
 * response body into a MopanCpaAppItem.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;
import android.util.Log;

import com.norbevik.plugin.spot.model.MopanCpaAppItem;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MopanCommandGetCpaDetail extends MopanCommand {

	private String downAppId;
	
	public MopanCommandGetCpaDetail(Context mContext, String downAppId){
		this.mContext = mContext;
		this.downAppId = downAppId;
	}
	
	@Override
	public MopanResult execute() {
		// An empty token is passed, unlike sign-in and spot, which build an active token first.
		ArrayList params = getRequestParams("");
		params.add(new BasicNameValuePair("downAppidEncode", downAppId));
		// Writes the app id at error level under the tag "way" on every call.
		Log.e("way","downAppidEncode"+downAppId);

		MopanHttpClient mhc = new MopanHttpClient();
		
		
		// No try/catch here, so any exception from the client or parser reaches the caller.
		JSONObject res = mhc.postDataAndResponse(MopanReqUrlMan.getReqGetCpaDetailUrl(), params);
		
		return didParser(res);
	}

	@Override
	public void parseBodySegment(JSONObject jsonObj, MopanResult result) {
		
		// The entire body object, not a nested field, is handed to the model factory.
		result.data = MopanCpaAppItem.fromJSON(jsonObj);
		
	}

}
