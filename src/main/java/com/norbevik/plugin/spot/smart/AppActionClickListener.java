/*
 * Reacts to a tap on an app item by branching on the install state held in the AppBean. Apps that
 * are not installed or can be updated show a download toast, pass a network check and then call
 * MopanWALL.requestAdEffect with the app id. Downloading or paused apps are ignored. Installed
 * apps are launched through the package manager. Downloaded-but-not-installed apps go straight to
 * requestAdEffect. The bean and context are final and set once at construction, so a listener
 * always acts on the same app.
 */
package com.norbevik.plugin.spot.smart;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norbevik.plugin.spot.MopanWALL;
import com.norbevik.plugin.spot.engine.MopanEngineUtils;
import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.smart.appbean.AppState;
import com.norbevik.plugin.spot.utils.MopanSDKNetUtil;

/** 
 * 点击应用主界面中的应用标记监听器，负责启动应用激活和应用安装等操作
 */
final class AppActionClickListener implements View.OnClickListener {

	/** 应用信息 */
	private final AppBean appBean;
	private final Context context;

	AppActionClickListener(AppItemView parentView, AppBean ab, Context context) {
		
		this.appBean = ab;
		this.context = context;

	}

	@Override
	public final void onClick(View v) {
		// A null bean turns the click into a no-op instead of throwing on the first state lookup.
		if (appBean == null)
			return;
		if (appBean.getAppInstallState() == AppState.APP_NOT_INSTALLED) {
			/** 表示应用未安装*/
			Toast.makeText(context,
					appBean.getName() + " 已进入后台下载中", Toast.LENGTH_SHORT).show();

			/** 数据激活*/
			MopanSDKNetUtil netUtils = new MopanSDKNetUtil(context);
			// The first download toast has already been shown when this check runs, so the user
			// sees it and then the disconnection toast if the network is down, and no effect
			// request is made.
			if (!netUtils.getNetSataus()) {
				Toast.makeText(context, "当前网络已断开，请检查网络！", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			MopanWALL.requestAdEffect(appBean.getId());

			Toast.makeText(context,
					appBean.getName() + " 已进入后台下载中", Toast.LENGTH_SHORT).show();
		} else if (appBean.getAppInstallState() == AppState.APP_CAN_UPDATE) {
			/** 表示应用可更新*/
			Toast.makeText(context,
					appBean.getName() + " 已进入后台下载中", Toast.LENGTH_SHORT).show();

			/** 数据激活*/
			MopanSDKNetUtil netUtils = new MopanSDKNetUtil(context);
			if (!netUtils.getNetSataus()) {
				Toast.makeText(context, "当前网络已断开，请检查网络！", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			MopanWALL.requestAdEffect(appBean.getId());

			Toast.makeText(context,
					appBean.getName() + " 已进入后台下载中", Toast.LENGTH_SHORT).show();
		} else if (appBean.getAppInstallState() == AppState.APP_DOWNLOADING
				|| appBean.getAppInstallState() == AppState.APP_DOWNLOAD_PAUSE) {
			// 不需要有任何的处理
		} else if (appBean.getAppInstallState() == AppState.APP_INSTALLED) {
			/** 表示应用已安装，并启动应用*/
			if (MopanEngineUtils.isInstalledOnDevice(context,
					appBean.getPackageName())) {
				// getLaunchIntentForPackage returns null for a package with no launcher activity;
				// the resulting exception, like any failure to start, is caught and dropped, so
				// the tap does nothing.
				try {

					Intent intent = context
							.getPackageManager()
							.getLaunchIntentForPackage(
									appBean.getPackageName());
					// Without FLAG_ACTIVITY_NEW_TASK, startActivity from a Context that is not an
					// Activity throws.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
				}
			}
		} else if (appBean.getAppInstallState() == AppState.APP_DOWNLOADED_NOT_INSTALL) {
			// 需要去安装
			MopanWALL.requestAdEffect(appBean.getId());

		}

	}

}
