/*
 * Implements IPlugInWall by forwarding to MopanWALL. init stores the credentials and starts
 * MopanSDKModel once per process, execute maps a command name to the matching static method, and
 * setUserActivity resolves and saves the class that shows ads. The static engineInitialized flag
 * is shared by all instances, so a second init from any instance reruns MopanTaskInit and stores
 * no new credentials.
 */
package com.norbevik.plugin.spot;

import android.content.Context;

import com.norbevik.plugin.spot.engine.MopanTaskInit;
import com.norbevik.plugin.spot.utils.MopanSDKAppPref;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

public class SpotConnector implements IPlugInWall {

	public static boolean engineInitialized = false;
	
	@Override
	public String version(){
		return MopanManifest.VER_SOFT;
	}
	
	@Override
	public void init(Context context, String appId, String appSecret){
		// Credentials passed on a repeat call are ignored; only the first call's appId and
		// appSecret are saved.
		if (engineInitialized) {
			MopanTaskInit task = new MopanTaskInit(context, null);
			task.run(false);
			return;
		} 
		engineInitialized = true;
		MopanSDKAppPref.setAppProdId(context, appId);
		MopanSDKAppPref.setAppSecret(context, appSecret);
		MopanSDKAppPref.setAppTestMode(context, false);			
		MopanSDKModel.getInstance().Start(context, appId, appSecret, true); 
	}
	
	@Override
	public Object execute(String command, Object param1, Object param2){
		// Unknown commands return null, and so do setUserParam, setEarnPointsListener and
		// requestAppActive, whose own boolean is dropped.
		if (command == null) {
			return null;
		}
		if (command.equals("showAppSpots")) {
			return MopanWALL.showAppSpots(param1);
		} else if (command.equals("commitSpotsLog")){
			return MopanWALL.commitSpotsLog(param1);
		}else if (command.equals("downloadApp")){
			return MopanWALL.downloadApp(param1);
		} else if (command.equals("requestAdWallToggle")) {
			return MopanWALL.requestAdWallToggle();
		} else if (command.equals("requestCreditTitle")) {
			return MopanWALL.requestCreditTitle();
		} else if (command.equals("setUserParam")) {
			MopanWALL.setUserParam((String)param1);
		} else if (command.equals("requestAdSourceBlock")) {
			return MopanWALL.requestAdSourceBlock();
		} else if (command.equals("requestAdSource")) {
			return MopanWALL.requestAdSource(param1);
		} else if (command.equals("requestAdSourceListBlock")) {
			return MopanWALL.requestAdSourceListBlock();
		} else if (command.equals("requestAdSourceList")) {
			return MopanWALL.requestAdSourceList(param1);	
		} else if (command.equals("requestAdEffect")) {
			return MopanWALL.requestAdEffect((String)param1);
		} else if (command.equals("setEarnPointsListener")) {
			MopanWALL.setEarnPointsListener(param1);
		} else if (command.equals("requestAppActive")) {
			// Unlike the other commands, this one reads param2, so param2 must be non-null.
			MopanWALL.requestAppActive(param2.toString());
		}		
		return null;
	}
	
	@Override
	public void finish(){
	}
	
	@Override
	public void setUserActivity(Context context, String className){
			MopanSDKModel.getInstance().adActivityClass = loadActivityClass(className);
			//保存该值
			MopanSDKAppPref.setAppPrefString(context, "adActivity", className);
	}
	
	
	/**
	 * An empty name and a class that cannot be found both raise IllegalArgumentException before
	 * anything is assigned, so setUserActivity stores nothing for a bad name.
	 */
	private static Class loadActivityClass(String activityName) {
		try {
			if (activityName==null || activityName.equals("")) {
				throw new IllegalArgumentException("错误：在AndroidManifest.xml文件中注册您定义的activity,service和receiver!");
			}
			return Class.forName(activityName);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("错误：在AndroidManifest.xml文件中注册您定义的activity,service和receiver!");
		}
	}
}
