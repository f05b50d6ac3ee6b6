package com.solnetra.sdk.pluginmgr;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norbevik.plugin.spot.IPlugInWall;
import com.norbevik.plugin.spot.JavaScriptCallBack;
import com.norbevik.plugin.spot.customad.MopanAppBeanMan;
import com.norbevik.plugin.spot.engine.MopanEngineUtils;
import com.norbevik.plugin.spot.smart.ProgressLayout;
import com.norbevik.plugin.spot.utils.MopanSDKActivityCenter;
import com.solnetra.sdk.ISpotNotifier;
import com.solnetra.sdk.MpWallActivity;

import java.util.HashMap;

/**
 * 宿主与插件引擎之间的桥梁：插件命令的调用，以及MpWallActivity的界面
 */
public class PlugInSpotCore {

	// 网页中调用JavaScriptCallBack的接口名
	private static final String JS_INTERFACE_NAME = "mopan";

	private static PlugInSpotCore instance = null;

	// 应用盘广告状态的回调
	public static ISpotNotifier iSpotNotifier = null;

	// MpWallActivity网页模式的WebView
	private WebView webView = null;

	public static final synchronized PlugInSpotCore getInstance() {
		if (instance == null)
			instance = new PlugInSpotCore();
		return instance;
	}

	private PlugInSpotCore() {
	}

	private IPlugInWall engine() {
		return LibMgr.getInstance().engine;
	}

	/**
	 * 初始化插件引擎，插件的界面在MpWallActivity中打开
	 */
	public void init(Context context, String productId, String secret) {
		engine().init(context, productId, secret);
		engine().setUserActivity(context, MpWallActivity.class.getName());
	}

	public void setNotifier(ISpotNotifier notifier) {
		iSpotNotifier = notifier;
	}

	/**
	 * 请求一条应用盘广告，结果由SpotLoadCallBack处理
	 */
	public Boolean loadAppSpots() {
		return (Boolean) engine().execute("showAppSpots", new SpotLoadCallBack(), null);
	}

	/**
	 * 上报展示、点击日志
	 */
	public void commitSpotsLog(String type, String appId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("appId", appId);
		engine().execute("commitSpotsLog", map, null);
	}

	/**
	 * 下载广告应用
	 */
	public void downloadApp(String link, String appId, String name, String packageName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("link", link);
		map.put("appId", appId);
		map.put("name", name);
		map.put("packageName", packageName);
		engine().execute("downloadApp", map, null);
	}

	public void setUserParam(String userId) {
		engine().execute("setUserParam", userId, null);
	}

	/**
	 * 按打开方式显示网页或应用列表
	 */
	public void activity_onCreate(Activity activity, Bundle savedInstanceState) {
		int triggerType = MopanSDKActivityCenter.getTriggerType(activity.getIntent());
		if (triggerType == MopanSDKActivityCenter.VALUE_WEBVIEW_ID) {
			webView = new WebView(activity);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new JavaScriptCallBack(webView), JS_INTERFACE_NAME);
			// 页面内的跳转留在WebView中
			webView.setWebViewClient(new WebViewClient());
			activity.setContentView(webView);
			MopanEngineUtils.updateInstalledPackagesOnDevice(activity);
			if (savedInstanceState == null)
				webView.loadUrl(activity.getIntent().getDataString());
		} else if (triggerType == MopanSDKActivityCenter.VALUE_SHOWAPPLISTVIEW_ID) {
			RelativeLayout layout = new RelativeLayout(activity);
			ListView listView = new ListView(activity);
			layout.addView(listView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			// 加载列表时显示进度
			ProgressLayout progressLayout = new ProgressLayout(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(progressLayout, params);
			activity.setContentView(layout);
			new MopanAppBeanMan().manageToGetBeanList(new AppListNotifier(activity, listView, progressLayout));
		}
	}

	public void activity_onRestoreInstanceState(Bundle savedInstanceState) {
		if (webView != null)
			webView.restoreState(savedInstanceState);
	}

	public void activity_onSaveInstanceState(Bundle outState) {
		if (webView != null)
			webView.saveState(outState);
	}

	/**
	 * 返回键：网页能后退时后退
	 */
	public boolean activity_onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	public void activity_onDestroy() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}
}
