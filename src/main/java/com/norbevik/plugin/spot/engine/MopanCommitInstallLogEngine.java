package com.norbevik.plugin.spot.engine;

import android.content.Context;

import com.norbevik.plugin.spot.model.MopanCpaInstallLogReport;
import com.norbevik.plugin.spot.token.MopanCreditCertImpl;
import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 安装日志上报：execute()启动异步任务，逐条上报队列中的日志
 */
public class MopanCommitInstallLogEngine extends MopanCommand {
	static final String TAG = "----->";
	volatile boolean isRunning = false;

	public MopanCommitInstallLogEngine(Context context) {
		this.mContext = context;
	}

	@Override
	public MopanResult execute() {
		MopanResult result = new MopanResult();
		if (!isRunning) {
			new InstallLogTask(this).execute();
			result.code = MopanResult.ERR_STACK_NONE;
		}
		return result;
	}

	/**
	 * 上报一条安装日志
	 */
	MopanResult commitInstallLog(MopanCpaInstallLogReport report) {
		report.iSubmitTimes++;
		String token = MopanCreditCertImpl.getInstallCodeToken(MopanSDKDeviceProfile.getInstance().imei,
				MopanSDKModel.getInstance().productId, MopanSDKModel.getInstance().passwordId,
				report.startInstall, report.endInstall, report.formId, MopanSDKDeviceProfile.getInstance().deviceOS);
		ArrayList params = getRequestParams(token);
		params.add(new BasicNameValuePair("downAppid", report.formId));
		JSONObject json = new MopanHttpClient().postDataAndResponse(MopanReqUrlMan.getReqInstallLogUrl(), params);
		return didParser(json);
	}

	@Override
	public void parseBodySegment(JSONObject jsonObject, MopanResult resultObject) {
	}
}
