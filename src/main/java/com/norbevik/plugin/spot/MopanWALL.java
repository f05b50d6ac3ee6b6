/*
 * Static back end for the commands that SpotConnector.execute dispatches. Each method reads its
 * input from an untyped parameter, builds a task from the engine, customad or download packages
 * and runs it, then turns the result into a boolean, a string or a JSON array. All tasks use the
 * application context held by MopanSDKModel, so that model must be started first. Ad data flows
 * through MopanAppBeanMan's cache. The blocking request methods fill it synchronously when it
 * holds no uninstalled ads, while the notifier variants return true at once and report through the
 * wrapped listener.
 */
package com.norbevik.plugin.spot;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.norbevik.plugin.spot.customad.IAdWallRequestAdSourceNotifier;
import com.norbevik.plugin.spot.customad.MopanAppBeanCache;
import com.norbevik.plugin.spot.customad.MopanAppBeanMan;
import com.norbevik.plugin.spot.customad.MopanTaskReqAdEffect;
import com.norbevik.plugin.spot.customad.MopanTaskReqAppBeanList;
import com.norbevik.plugin.spot.download.MopanApkDownloadTask;
import com.norbevik.plugin.spot.download.MopanTaskApkDownloadMgr;
import com.norbevik.plugin.spot.engine.MopanEngineUtils;
import com.norbevik.plugin.spot.engine.MopanResult;
import com.norbevik.plugin.spot.engine.MopanTaskActive;
import com.norbevik.plugin.spot.engine.MopanTaskCommitLog;
import com.norbevik.plugin.spot.engine.MopanTaskGetSpot;
import com.norbevik.plugin.spot.notifier.AdWallEarnPointsNotifier;
import com.norbevik.plugin.spot.notifier.AdWallRequestAdSourceNotifier;
import com.norbevik.plugin.spot.notifier.GetSpotNotifier;
import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.utils.MopanSDKClientProfile;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class MopanWALL {
	
	/**
	 * Success means the task ended with ERR_STACK_NONE, and a null result or any other code gives
	 * false; a null notifierObj runs the task with no notifier.
	 */
	public static Object showAppSpots(Object notifierObj){
		GetSpotNotifier spotNotifier = null;
		if(notifierObj != null){
			spotNotifier = new GetSpotNotifier(notifierObj);
		}
		MopanManifest.atomic=false;
		Log.e("way", MopanManifest.atomic+"1");
		MopanTaskGetSpot task = new MopanTaskGetSpot(MopanSDKModel.getInstance().getAppContext(), spotNotifier);
		task.run(false);
		MopanResult result = task.getResult();
		
		if (result != null && result.code == MopanResult.ERR_STACK_NONE) {
			return true;
		}
		Log.e("way", MopanManifest.atomic+"2");
		
		return false;
	}
	
	/**
	 * Expects a HashMap with the keys link, appId, name and packageName; a non-map or a non-string
	 * value throws inside the try and yields false. If a task for the same URL is already active,
	 * only its mode is switched to ActionSouceMode_Force, so a second download is never started.
	 */
	public static boolean downloadApp(Object params){
		try {
			HashMap<?, ?> hashMap = (HashMap<?, ?>) params;
			String apkUrl = (String)hashMap.get("link");
			String appId = (String)hashMap.get("appId");
			String apkName = (String)hashMap.get("name");
			String packageName = (String)hashMap.get("packageName");
			MopanApkDownloadTask task = new MopanApkDownloadTask(MopanApkDownloadTask.ActionSouceMode_Force);
			task.downAppid = appId;
			task.apkVersion = "";
			task.apkUrl = apkUrl;
			task.downAppidEncode = "";
			task.appSize = 1;
			task.apkName = apkName;
			task.actionSouceMode = MopanApkDownloadTask.ActionSouceMode_Force;
			task.packageName = packageName;
			MopanSDKLog.e("download_app_start", "[MyAdEffect] onPostExecute : appid=" + appId + " ;url=" + apkUrl);		
			if (MopanTaskApkDownloadMgr.getInstance().checkActivedTaskByUrl(task.apkUrl)) {
				// The active task is addressed here by package name and the empty version set
				// above, not by URL.
				MopanTaskApkDownloadMgr.getInstance().setActivedTaskMode(task.packageName, task.apkVersion, MopanApkDownloadTask.ActionSouceMode_Force);
			} else {
				MopanTaskApkDownloadMgr.getInstance().startTask(task);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Expects a HashMap with the keys type, appId, name and packageName, where type becomes the
	 * action code; it returns true only on ERR_STACK_NONE.
	 */
	public static boolean commitSpotsLog(Object params) {
		try {
			Log.e("way","第003步..............");
			HashMap<?, ?> hashMap = (HashMap<?, ?>) params;
			String actionCode = (String)hashMap.get("type");
			String appId = (String)hashMap.get("appId");
			String name = (String)hashMap.get("name");
			String packageName = (String)hashMap.get("packageName");
			MopanTaskCommitLog task = new MopanTaskCommitLog(MopanSDKModel.getInstance().getAppContext(), appId, actionCode, name, packageName);
			task.run(true);
			MopanResult result = task.getResult();
			return result != null && result.code == MopanResult.ERR_STACK_NONE;
		} catch (Exception e) {
			return false;
		}		
	}
	
	/**
	 * Returns whatever the activation task's run reports; no notifier is attached.
	 */
	public static boolean requestAppActive(String activeCode) {
		Context context = MopanSDKModel.getInstance().getAppContext();
	    MopanTaskActive task = new MopanTaskActive(context, null, activeCode);
		return task.run(false);
	}
	
	/**
	 * 返回广告墙相关的开关值
	 */
	public static boolean requestAdWallToggle() {
		return MopanSDKClientProfile.getInstance().getWallToggle();
	}
	
	public static String requestCreditTitle() {
		return MopanSDKClientProfile.getInstance().creditTitle;
	}
	
	public static JSONArray requestAdSourceBlock() {
		// Fills the cache first when it has no uninstalled ads, then returns at most one bean as
		// JSON.
		fetchAdSourceBlock();
		return AdWallRequestAdSourceNotifier.toJsonArray(getOneValidBean());
	}
	
	/**
	 * 根据相关参数读取特定内容的广告内容数据
	 */
	public static boolean requestAdSource(Object objReqPam) {
		// Declared final so the anonymous listener can reach it. The fetched list is ignored, and
		// the listener forwards the single bean getOneValidBean picks, so the caller sees zero or
		// one ad.
		final AdWallRequestAdSourceNotifier notifier = new AdWallRequestAdSourceNotifier(objReqPam);
		new MopanAppBeanMan().manageToGetBeanList(new IAdWallRequestAdSourceNotifier() {
			public void onGetAdSource(List beans) {
				notifier.onGetAdSource(getOneValidBean());
			}
			public void onFailedGetAdSource(String error) {
				notifier.onFailedGetAdSource(error);
			}
		});
		return true;
	}
	
	public static JSONArray requestAdSourceListBlock() {
		fetchAdSourceBlock();
		// Unlike requestAdSourceBlock, this returns every bean getShowAppBean gives instead of
		// just one.
		return AdWallRequestAdSourceNotifier.toJsonArray(new MopanAppBeanMan().getShowAppBean());
	}
	
	/**
	 * 根据请求参数读取特定的广告内容列表数据
	 */
	public static boolean requestAdSourceList(Object objReqPam) {
		// The notifier is itself the listener here, so it receives the full fetched list.
		new MopanAppBeanMan().manageToGetBeanList(new AdWallRequestAdSourceNotifier(objReqPam));
		return true;
	}
	
	/**
	 * 缓存中没有未安装的广告时，同步拉取广告列表
	 */
	private static void fetchAdSourceBlock() {
		// A null list and an empty list both trigger the request; a non-empty list means the cache
		// is used as it is.
		ArrayList values = new MopanAppBeanMan().getNotInstallAppBean();
		if (values == null || values.size() <= 0) {
			new MopanTaskReqAppBeanList(MopanSDKModel.getInstance().getAppContext(), 20, null).run(true);
		}
	}
	
	/**
	 * 缓存中展示次数最少的一条广告，没有时为空列表
	 */
	private static List getOneValidBean() {
		ArrayList beans = new ArrayList();
		AppBean bean = new MopanAppBeanMan().getOneValidBeanInCache();
		if (bean != null) {
			beans.add(bean);
		}
		return beans;
	}
	
	/**
	 * Returns false when no cached bean has this id. An installed app is launched directly;
	 * otherwise MopanTaskReqAdEffect runs for the bean, and true is returned whatever its outcome.
	 */
	public static boolean requestAdEffect(String adSpotId) {
		Context context = MopanSDKModel.getInstance().getAppContext();
		/*建立任务，开启效果*/
		AppBean bean = MopanAppBeanCache.getInstance().getAdDescSeg(adSpotId);
		if (bean == null) {
			return false;
		}
		if (MopanEngineUtils.isInstalledOnDevice(context, bean.getPackageName())) {		//已安装则直接打开
			try {
				PackageManager pm = context.getPackageManager();
				Intent intent = pm.getLaunchIntentForPackage(bean.getPackageName());
				// FLAG_ACTIVITY_NEW_TASK is needed because the application context is not an
				// activity; a missing launch intent leaves intent null, and the catch returns
				// false.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				return false;
			}
		} else {
			MopanTaskReqAdEffect task = new MopanTaskReqAdEffect(context, bean, null);
			task.run(false);
		}
		return true;
	}
	
	public static void setUserParam(String param) {
		// Only stored, and it overwrites any earlier value.
		MopanSDKModel.getInstance().userParam0 = param;
	}
	
	/**
	 * A null notifierObj clears the listener, because null is then stored in the model.
	 */
	public static void setEarnPointsListener(Object notifierObj) {
		AdWallEarnPointsNotifier adWallNotifier = null;
		if (notifierObj != null) {
			adWallNotifier = new AdWallEarnPointsNotifier(notifierObj);
		}
		MopanSDKModel.getInstance().adWallEarnPointsNotifier = adWallNotifier;
	}
}
