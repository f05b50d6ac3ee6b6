/*
 * Process-wide singleton that sets up and drives the spot SDK. getInstance must be called with the
 * current activity each time, because it replaces the static context and saves the screen
 * orientation. init stores the app id and secret, loads or downloads the plugin library, and
 * registers a receiver once. showAppSpots queues a task while the plugin is not ready, loads in
 * real time, or with preloading on opens SolneTraActivity from the cached bean and image.
 * MopanManifest.flag is an in-progress guard shared with SolneTraActivity.
 */
package com.solnetra.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.norbevik.plugin.spot.MopanManifest;
import com.solnetra.sdk.download.ConnectMgr;
import com.solnetra.sdk.download.PluginDownloadAction;
import com.solnetra.sdk.pluginmgr.AppProfile;
import com.solnetra.sdk.pluginmgr.LibMgr;
import com.solnetra.sdk.pluginmgr.PlugInSpotCore;
import com.solnetra.sdk.taskmgr.TaskD;
import com.solnetra.sdk.taskmgr.TaskMgr;
import com.solnetra.sdk.test.MopanLoadSpotAds;
import com.solnetra.sdk.utils.AppPolicy;
import com.solnetra.sdk.utils.MopanImageResource;
import com.solnetra.sdk.utils.MopanLogcat;
import com.solnetra.sdk.utils.MopanSDCard;
import com.solnetra.sdk.utils.MopanScreenUtils;
import com.solnetra.sdk.utils.MyPlugInProfile;
import com.solnetra.sdk.utils.MyStringLoader;
import com.solnetra.sdk.utils.MyStringSerializable;

import java.io.File;

/**
 * 应用盘管理类，可以进行如下操作:
 * 
 * 1.获取应用盘SDK版本。
 * 2.加载应用盘广告。
 * 3.设置是否预加载应用盘广告，默认不预加载。
 * 4.设置应用盘事件回调接口。
 */

public class SolneTraManager {
	
	private static SolneTraManager instance = null;
	/**
	 * Replaced on every getInstance call and used by startActvityByCache for preferences,
	 * orientation checks and starting the activity.
	 */
	private static Activity context;
	/**
	 * Non-null after the first init, so the receiver is registered only once even if init is
	 * called again.
	 */
	private LoadSpotAdsReceiver loadReceiver = null;
	/**
	 * Lives only in this instance; setPreloadAds also writes it to MyPlugInProfile, which is where
	 * SolneTraActivity reads it.
	 */
	private boolean preloadAds = false;
	public static int flag = 1;

	/**获取实例，并保存当前activity
	 *                                                         
	 *@param mContext
	 */
	public static final synchronized SolneTraManager getInstance(Activity mContext) {
		// The image resource, the app profile and the stored orientation are all updated before
		// the instance is returned, even when it already exists.
		MopanImageResource.mContext = mContext;
		if (instance == null) {
			instance = new SolneTraManager();
		}
		
		context = mContext;
		AppProfile.getInstance().setAppContext(mContext);
		//将当前横屏还是竖屏保存到本地
		MyPlugInProfile.setOrientation(mContext,
				String.valueOf(MopanScreenUtils.ScreenOrient(mContext)));
		return instance;
	}

	private SolneTraManager() {

	}
	
	/**
	 * 初始化应用盘的环境
	 *                                                         
	 *@param pId 应用编号
	 *@param secretKey 接口密钥
	 */
	public void init(String pId, String secretKey) {
		// All shared flags are reset first so the next showAppSpots can start a load.
		Context mContext = AppProfile.getInstance().getAppContext();
		MopanManifest.flag =true;
		MopanManifest.atomic = true;
		MopanManifest.downFlag = true;
		AppPolicy.activityFlag = true;
		
		MyPlugInProfile.setAppProdId(mContext,pId);
		MyPlugInProfile.setAppSecret(mContext,secretKey);
		

		LibMgr.getInstance().start();
		// If the plugin file exists, it is used when already ready or once loaded; an expired
		// plugin is downloaded again. If the file does not exist, the download starts instead.
		if(LibMgr.getInstance().pluginFileReady())
		{
			// Because of short-circuit evaluation, loadLib runs only when the plugin is not yet
			// ready.
			if(LibMgr.getInstance().pluginReady() || LibMgr.getInstance().loadLib() )
			{
				LibMgr.getInstance().initEngineClass();
				PlugInSpotCore. getInstance().init(mContext,pId, secretKey);
			}
			
			//插件过期后重新下载
			if(LibMgr.getInstance().BeExpired())
			{
			LibMgr.getInstance().startPluginTask();
			}
		}
		else
		{
			//插件文件不存在，开始下载插件
			LibMgr.getInstance().startPluginTask();
		}
		//监听图片保存到本地完成的广播(只注册一次，注册在应用上下文上)
		if (loadReceiver != null)
			return;
		IntentFilter intentFilter = new IntentFilter("image save local success");
		
		loadReceiver = new LoadSpotAdsReceiver(SolneTraManager.this);
		
		// Registered on the context from AppProfile, which getInstance set from the activity
		// passed in.
		mContext.registerReceiver(loadReceiver, intentFilter);
	}

	
	/**
	 * 设置应用盘事件接口
	 *                                                         
	 *@param spot_notifier
	 */
	public void setListener(ISpotNotifier spot_notifier) {
		PlugInSpotCore.getInstance().setNotifier(spot_notifier);
	}

	/**
	 *  获取应用盘SDK版本号
	 *  
	 * @return SDK版本号
	 */
	public String getSdkVersion() {
		return MyStringLoader.getSdkDefaultVersion();
	}
/**
	 * 加载广告，默认关闭预加载状态。
	 * 未预加载状态下调用此接口会实时加载广告
	 * 预加载状态下调用此接口会读取本地缓存的广告
	 * 
	 */
	public boolean showAppSpots() {
		// Once flag is cleared below, it stays false until init, SolneTraActivity.onDestroy or an
		// orientation change in startActvityByCache sets it again; until then each call logs
		// "loading" and returns false.
		if(!isPluginReady()){
			return submitTask(MyStringSerializable.getInstance().showAppSpots(), null, null);
		}else if(MopanManifest.flag){
			//每次加载时先获取flag检测当前是否正在加载
			MopanManifest.flag = false;
		} else {
			MopanLogcat.e("mopan spot is loading.");
			return false;
		}
		//未设置预加载则调用实时加载方法，否则读取本地缓存
		if(!preloadAds){
			return PlugInSpotCore.getInstance().loadAppSpots();
		} else {
			if(haveCache()){
				return startActvityByCache();
			}
		}
		return false;
	}
	/**
	 * 判断是否存在Cache，不存在时重新加载
	 * @return
	 */
	public boolean haveCache(){
		//sd卡中是否已经存在图片
		Bitmap imageByDisc = MopanImageResource.getInstance().getResourceImageByDisc();
		// A missing image starts a load and clears atomic, which startActvityByCache checks so
		// that it does not start a second load.
		if(imageByDisc == null){
			Log.e("way", "imageByDisc");
			MopanManifest.atomic = false;
			// 再手动load一次
			PlugInSpotCore.getInstance().loadAppSpots();
			
			return false;
		} else {
			
			return true;
		}
	
	}
	/**
	 * 从缓存中获取应用盘数据并加载
	 * @return
	 */
	public boolean startActvityByCache(){
		// The bean comes from MopanLoadSpotAds' static field, not from disk, so it can be null
		// even when the image file exists.
		MopanResBean fromDisc = MopanLoadSpotAds. mBean;
		SharedPreferences screeOri = context.getSharedPreferences("screeOri",
				Context.MODE_PRIVATE);
		// When nothing has been stored yet, 1 (portrait) is assumed.
		int orientationValue = screeOri.getInt("Orient", 1);
		
		// For example, if 1 is stored and the screen is now landscape (0), the cached image is
		// deleted, flag is reset, 0 is stored and false is returned, so the next call loads an
		// image for the new orientation.
		if (orientationValue != getScreenOrientation(context)){
			Log.e("way-ori", "orient is changed !");
			//横竖屏被切换，删掉缓存图片，重新加载
			String strFilName = MopanImageResource.computeDiskname();
			File file = new File(MopanSDCard.getImagesDir().getPath()+ "/" + strFilName);	
			MopanLogcat.d("bitmap already delete");
			file.delete();			
			
			MopanManifest.flag = true;
			screeOri.edit().putInt("Orient",getScreenOrientation(context)).commit();
		}else{
			
			if(fromDisc == null){
				// atomic makes sure only one load starts until something resets it.
				if(MopanManifest.atomic){
					MopanManifest.atomic = false;
					PlugInSpotCore.getInstance().loadAppSpots();
				}
			} else {
				Intent i = new Intent(context,SolneTraActivity.class);
				i.putExtra("bean", fromDisc);
				
				// The activity starts only when no SolneTraActivity is alive, because that
				// activity clears activityFlag while it exists.
				if(AppPolicy.activityFlag){
					context.startActivity(i);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 返回应用盘是否准备就绪
	 * 
	 * @return true 准备就绪
	 */
	private static boolean isPluginReady() {
		return LibMgr.getInstance().pluginReady();
	}
	
	/**
	 * 插件未就绪时保存任务，插件就绪后执行
	 * @param methodName
	 * @param data
	 * @param sitem
	 * @return 没有网络时返回false
	 */
	private static boolean submitTask(String methodName, Object data,
			Object sitem) {
		
		
		// The parameter sitem is not used, and the task is built with null as its third argument.
		Context ctx = AppProfile.getInstance().getAppContext();
		// 是否连接网络
		boolean beConnect = ConnectMgr.getNetSataus(ctx);
		
		
	
		// With no network, false is returned and nothing is queued.
		if (!beConnect){
			return false;
		}
	
		 
		TaskD task = new TaskD(methodName, data, null);
		TaskMgr.getInstance().put(task);
	
		// The queued task waits in TaskMgr until the plugin is ready. A plugin download starts
		// here only if one is not already busy; otherwise the queue runs immediately.
		if (!LibMgr.getInstance().pluginReady()) {
			if (!PluginDownloadAction.getInstance().isBusy()){
				LibMgr.getInstance().startPluginTask();
			}
	
		} else {
			
			TaskMgr.getInstance().execute();
		}
		return true;
	}

	/**
	 * 设置是否需要预加载应用盘广告。
	 * 
	 * @note 默认不预先加载。
	 * 
	 * @param isLoad
	 *            true:预加载广告，false:直接加载广告
	 */
	public void setPreloadAds(boolean isLoad) {
		// Only a true value queues a load while the plugin is not ready; false just records the
		// setting.
		this.preloadAds = isLoad;
		MyPlugInProfile.setLoadSpotAds(AppProfile.getInstance().getAppContext(), isLoad);
		if(preloadAds){
			if(!isPluginReady()){
				submitTask(MyStringSerializable.getInstance().loadAppSpots(), null, null);
			}else {
				if(MopanManifest.atomic){
					
				}
			}
		}
	}
	/**
	 * The user id is forwarded directly when the plugin is ready, and otherwise queued as the
	 * task's data.
	 */
	public void setUserID(String userId){
		if(!isPluginReady()){
			submitTask(MyStringSerializable.getInstance().setUserParam(), userId, null);
		}else{
			PlugInSpotCore.getInstance().setUserParam(userId);
		}
	}
	/**
	 * 获取屏幕方向	
	 * @param activity
	 * @return 0横屏，1竖屏
	 */
	private static int getScreenOrientation(Activity activity) {
		// Same rule as SolneTraActivity.ScreenOrient: an explicit landscape (0) or portrait (1)
		// request is returned as it is, and otherwise a display narrower than it is tall gives 1.
		int orientation;
		orientation = activity.getRequestedOrientation();
		//未指定横屏或竖屏时，按屏幕宽高判断
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE&& orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		orientation = screenWidth < screenHeight? 1:0;
			}

		return orientation;
	}
}
