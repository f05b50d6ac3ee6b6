/*
 * Handles a tap on an app item: any state other than installed opens an AdDetailDialog for the
 * bean, and an installed app is launched only if MopanEngineUtils confirms the package is on the
 * device. Exceptions from building the dialog or starting the app are caught and dropped, so a
 * failed tap has no visible effect.
 */
package com.norbevik.plugin.spot.smart;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norbevik.plugin.spot.engine.MopanEngineUtils;
import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.smart.appbean.AppState;
import com.norbevik.plugin.spot.smart.widget.AdDetailDialog;

/**应用点击listener：尚未安装时弹出详细信息对话框，已安装时启动应用*/
final class AppDetailClickListener implements View.OnClickListener {

	/**应用信息*/
	private final AppBean appBean;
	private final Context context;

	AppDetailClickListener(AppItemView parentView, AppBean ab,
			Context context) {
		 
		this.appBean = ab;

		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		if (appBean.getAppInstallState() != AppState.APP_INSTALLED) {
			// 说明应用还没有安装
			try {
				AdDetailDialog ad = new AdDetailDialog(context);
				// 弹出对话框
				ad.ShowDialog(appBean);
			} catch (Exception e) {
			}
		} else {
			if (MopanEngineUtils.isInstalledOnDevice(context,
					appBean.getPackageName())) {
				try {

					Intent intent = context
							.getPackageManager()
							.getLaunchIntentForPackage(
									appBean.getPackageName());
					// NEW_TASK lets a Context that is not an Activity start the app's launcher
					// activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
				}
			}
		}
	}
}
