/*
 * Handles the download button of the ad detail dialog. When the network is up, it reports the ad
 * by id, shows a toast, then closes the dialog and runs callBack.
 */
package com.norbevik.plugin.spot.smart.widget;

import android.view.View;
import android.widget.Toast;

import com.norbevik.plugin.spot.MopanWALL;
import com.norbevik.plugin.spot.utils.MopanSDKNetUtil;

final class AdDownloadClickListener implements View.OnClickListener {
	private AdDetailDialog dialog;
	
	AdDownloadClickListener(AdDetailDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) { 
		// With no connection, only a toast is shown, the dialog stays open and no request is made.
		if (!new MopanSDKNetUtil(this.dialog.context).getNetSataus()) {
			Toast.makeText(this.dialog.context, "当前网络已断开，请检查网络！",
					Toast.LENGTH_SHORT).show(); 
			return;
		}
		MopanWALL.requestAdEffect(this.dialog.appBean.getId());
		//提示信息
		Toast.makeText(this.dialog.context, this.dialog.appBean.getName() + " 已进入后台下载中", Toast.LENGTH_SHORT).show();
		//关闭相关界面
		this.dialog.dialog.dismiss();
		this.dialog.callBack();
	}
}
