/*
 * Sends a sign-in request that describes the device. It builds an active token from IMEI, product
 * id, password id and OS, then appends the app id, manufacturer, OS, model, network operator,
 * screen size and a fixed colour depth to the shared request parameters. The response goes to
 * didParser. Its body hook is empty, so nothing from the body is copied into the result here.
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

public class MopanCommandSignIn extends MopanCommand {
	private static final String LOG_TAG = "----->";

	private String downAppId;
	
	private static int execTimes = 0;

	public MopanCommandSignIn(Context con, String downAppId) {
		mContext = con;
		this.downAppId = downAppId;
	}

	@Override
	public MopanResult execute() {
		MopanSDKLog.d(LOG_TAG,"[MopanCommandActive]execute() enter ,execTimes = "
				+ execTimes);

		// The device profile singleton is read several times below, so all values come from its
		// state at the time of the call.
		String manufacturer = MopanSDKDeviceProfile.getInstance().manafacturer;
		String deviceOS = MopanSDKDeviceProfile.getInstance().deviceOS;
		String model = MopanSDKDeviceProfile.getInstance().model;

		// Unlike the config request, the OS string takes part in the token, so this token has to
		// be recomputed if deviceOS changes.
		String token = MopanCreditCertImpl.getActiveToken(
				MopanSDKDeviceProfile.getInstance().imei,
				MopanSDKModel.getInstance().productId,
				MopanSDKModel.getInstance().passwordId, deviceOS);

		ArrayList params = getRequestParams(token);
		// Sent as downAppid, not downAppidEncode as in the detail and open-app commands.
		params.add(new BasicNameValuePair("downAppid", downAppId));
		params.add(new BasicNameValuePair("deviceManufacturer", manufacturer));
		params.add(new BasicNameValuePair("deviceOS", deviceOS));
		params.add(new BasicNameValuePair("deviceModel", model));
		params.add(new BasicNameValuePair("net",MopanSDKDeviceProfile.getInstance().networkOperator));
		// Width and height are sent exactly as the profile reports them, with no swap for
		// orientation, unlike the spot command.
		params.add(new BasicNameValuePair("screenWidth", 
				String.valueOf(MopanSDKDeviceProfile.getInstance().ScreenWidth())));
		params.add(new BasicNameValuePair("screenHeight", 
				String.valueOf(MopanSDKDeviceProfile.getInstance().ScreenHeight())));
		// Colour depth is hard-coded to 24 rather than read from the device.
		params.add(new BasicNameValuePair("colorDepth",
				String.valueOf(24)));
		MopanSDKLog.d(LOG_TAG,"[MopanCommandActive]execute() postDataAndResponse data !");
		
		MopanHttpClient mhc = new MopanHttpClient();
		JSONObject resp = mhc.postDataAndResponse(MopanReqUrlMan.getReqSignInUrl(), params);

		return didParser(resp);
	}

	@Override
	public void parseBodySegment(JSONObject jsonObj, MopanResult result) {
	}
}
