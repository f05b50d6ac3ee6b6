/*
 * Methods for page script running in a WebView: start an install through MopanSDKAdEffect, launch
 * an installed app, step back in history or close the host activity, and look up packages in
 * MopanSDKModel.installedPackages, whose value for each package is returned as its version. The
 * context is taken from the WebView once, at construction.
 */
package com.norbevik.plugin.spot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.norbevik.plugin.spot.utils.MopanSDKAdEffect;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

public class JavaScriptCallBack {

	private WebView webView = null;
	private Context context;

	public JavaScriptCallBack(WebView webView) {
		this.webView = webView;
		this.context = webView.getContext();
	}

	// 通知app安装广告
	public void installApp(String url) {

		Toast.makeText(this.context, "直接从浏览器调用安装app", Toast.LENGTH_LONG).show();

		MopanSDKAdEffect ef = new MopanSDKAdEffect(this.context);
		ef.gotoCpa(this.context,url);
	}

	// 打开对应包的应用
	public void openApp(String pkgName) {
		Toast.makeText(this.context, "打开 的:" + pkgName, Toast.LENGTH_LONG).show();
		// 跳转到这个应用
		try {
			PackageManager pm = this.context.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(pkgName);
			// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; a
			// package with no launch intent leaves intent null, and the resulting exception is
			// swallowed.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public void goBack() {
		if (this.webView.canGoBack())
			this.webView.goBack(); // goBack()表示返回WebView的上一页面
		else {
			// With no history left, the cast succeeds only when the WebView lives in an Activity;
			// otherwise the failure is ignored and nothing closes.
			try {
				((Activity) this.webView.getContext()).finish();
			} catch (Exception e) {
			}
		}
	}

	public boolean checkInstalled(String pkgName) {
		if (MopanSDKModel.getInstance().installedPackages == null)
			return false;

		String name = (String) MopanSDKModel.getInstance().installedPackages.get(pkgName);
		return name != null;
	}

	public String getPackageVersion(String pkgName) {
		Toast.makeText(this.context, "检测某应用的版本号", Toast.LENGTH_LONG).show();
		// A missing map gives an empty string, while a package absent from the map gives null.
		if (MopanSDKModel.getInstance().installedPackages == null)
			return "";

		return (String) MopanSDKModel.getInstance().installedPackages.get(pkgName);
	}
}
