package com.norbevik.plugin.spot.engine;

import android.content.Context;

import com.norbevik.plugin.spot.token.MopanCreditCertImpl;
import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报设备上已安装的应用列表
 */
public class MopanCommandReportDeviceApp extends MopanCommand {

	public MopanCommandReportDeviceApp(Context context) {
		this.mContext = context;
	}

	@Override
	public MopanResult execute() {
		try {
			MopanEngineUtils.updateInstalledPackagesOnDevice(mContext);
			JSONArray apps = new JSONArray();
			for (Iterator it = MopanSDKModel.getInstance().installedPackages.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				apps.put(new JSONObject().put("packageName", entry.getKey()).put("versionName", entry.getValue()));
			}
			String token = MopanCreditCertImpl.getQueryScoreCodeToken(MopanSDKDeviceProfile.getInstance().imei,
					MopanSDKModel.getInstance().productId, MopanSDKModel.getInstance().passwordId);
			ArrayList params = getRequestParams(token);
			params.add(new BasicNameValuePair("installedList", apps.toString()));
			JSONObject json = new MopanHttpClient().postDataAndResponse(MopanReqUrlMan.getReprotDeviceAppUrl(), params);
			return didParser(json);
		} catch (Exception e) {
			return new MopanResult();
		}
	}

	@Override
	public void parseBodySegment(JSONObject jsonObject, MopanResult resultObject) {
	}
}
