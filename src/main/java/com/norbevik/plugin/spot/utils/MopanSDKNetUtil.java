/*
 * Checks whether the active network is available and, if it is not, shows a dialog asking whether
 * to open network settings. The yes and no buttons use listener objects built with this instance.
 * Any exception while building or showing the dialog is swallowed, so a context that cannot host a
 * dialog simply shows nothing.
 */
package com.norbevik.plugin.spot.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MopanSDKNetUtil {
	Context context;

	public MopanSDKNetUtil(Context context) {
		this.context = context;
	}

	/**
	 * Uses isAvailable rather than isConnected; no active network gives false.
	 */
	public boolean getNetSataus() {
		boolean result = false;
		ConnectivityManager connctMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connctMan.getActiveNetworkInfo();
		if (info != null) {
			result = info.isAvailable();
		}

		return result;
	}

	private DialogInterface.OnClickListener positiveListener = new PositiveClickListener(this);
	private DialogInterface.OnClickListener neutralListener = new CancelClickListener(this);

	public void show() {
		try {
			if (getNetSataus()) {
				return;
			} else {
				AlertDialog.Builder dlg = (new AlertDialog.Builder(context))
						.setTitle("温馨提示").setMessage("您的网络没有开启，是否对网络进行设置？");

				dlg.setPositiveButton("是", this.positiveListener);

				dlg.setNeutralButton("否", this.neutralListener);

				dlg.show();
			}
		} catch (Exception ex) {

		}

	}

}
