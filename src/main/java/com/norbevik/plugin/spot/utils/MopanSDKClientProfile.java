package com.norbevik.plugin.spot.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.norbevik.plugin.spot.engine.MopanReqUrlMan;

public class MopanSDKClientProfile {

	public String creditTitle = "积分";		// 积分标题
	public boolean isVisibleApkPoints_InAppList = true;	// 应用墙列表 图标是否显示 积分
	public boolean showDetailOnClickListItem = false;	// 点击列表应用图标时 是否显示详情
	public boolean wallToggle = true;		//积分墙开关
	public int runAppScore = 1;				//启动时默认赚多少积分
	public boolean clearInstallNotification = true;	// 清除 安装通知
	public int reportDeviceApp = 0;
	
	
	private static MopanSDKClientProfile instance = null;
	
	public final static synchronized MopanSDKClientProfile getInstance()
	{
		if ( instance == null ){
			instance = new MopanSDKClientProfile();
		}
		return instance;
	}
	
	private MopanSDKClientProfile(){
		
	}

	public void Start(Context context){
		try{
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai != null) {
				Bundle bundle = ai.metaData;
				if (bundle != null) {
					MopanSDKModel.getInstance().channelId = bundle.getInt(MopanReqUrlMan.getSDKChannelIdText());
				}
			}
		}
		catch(Exception e){}
		
		
		SharedPreferences pref = context.getSharedPreferences("mpwall_clientprofile", Context.MODE_PRIVATE);
		this.creditTitle = pref.getString("creditTitle", "积分");
		this.isVisibleApkPoints_InAppList = pref.getBoolean("VisibleApkPointsInAppList", true);
		this.showDetailOnClickListItem = pref.getBoolean("showDetailOnClickListItem ", false);
		this.wallToggle = pref.getBoolean("enableCredit ", true);
		this.runAppScore = pref.getInt("runAppScore ", 1);
		this.clearInstallNotification = pref.getBoolean("clearInstallNotification", true);
		this.reportDeviceApp = pref.getInt("reportDeviceApp", 0);
	}
	
	public void commit(Context context){
		SharedPreferences pref = context.getSharedPreferences("mpwall_clientprofile", Context.MODE_PRIVATE);
		pref.edit().putString("creditTitle", this.creditTitle)
					.putBoolean("VisibleApkPointsInAppList", this.isVisibleApkPoints_InAppList)
					.putBoolean("showDetailOnClickListItem ", this.showDetailOnClickListItem)
					.putBoolean("enableCredit ", this.wallToggle)
					.putInt("runAppScore ", this.runAppScore)
					.putBoolean("clearInstallNotification", this.clearInstallNotification)
					.putInt("reportDeviceApp", this.reportDeviceApp)
					.commit();
	}
 
	public boolean getWallToggle() {
		return this.wallToggle;
	}
	
	public String getCreditTitle() {
		return this.creditTitle;
	}
}
