/*
 * Static Android package helpers for the engine: registering an install/remove/change receiver for
 * one package, checking whether a package is installed, reading its label, and rebuilding the
 * shared model's map of user-installed packages. Each lookup scans the full list from
 * PackageManager.getInstalledPackages(0) linearly.
 */
package com.norbevik.plugin.spot.engine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.norbevik.plugin.spot.InstallReceiver;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.util.HashMap;
import java.util.List;

/**
 * MopanSDKAd SDK的工具类
 */
public final class MopanEngineUtils {

	private static final String LOG_TAG = "----->";

	public static void registInstallBoardCast(Context context, String packageName, String appId){
		try{
			MopanSDKLog.d(LOG_TAG, "[MopanEngineUtils]registInstallBoardCast()enter !");
			
			// Adds, removals and changes all go to the same receiver, which filters on the given
			// package name.
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
			// Package broadcasts carry a package: data URI, and the filter only matches them when
			// this scheme is declared.
			intentFilter.addDataScheme("package");
			InstallReceiver  mInstallReceiver = new InstallReceiver(appId);
			mInstallReceiver.filterPackageName = packageName;
			// Each call registers a new receiver instance. Registration errors are only logged.
			context.registerReceiver(mInstallReceiver, intentFilter);
		} catch (Exception e) {
			MopanSDKLog.e(LOG_TAG,"[MopanEngineUtils]registInstallBoardCast() failed: " + e);
		}
	}
	
	public static boolean isInstalledOnDevice(Context context, String appPackageName){
		// Null or empty names return false without querying PackageManager.
		if (TextUtils.isEmpty(appPackageName))
			return false;
		
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> list = packageManager.getInstalledPackages(0);
		for (PackageInfo pi : list) {
			if (pi.packageName.equals(appPackageName)){
				return true;
			}
		}
		return false;	
	}
	
	
	/**
	 * Returns the label of the first matching package, or an empty string when none matches,
	 * including when the name is null.
	 */
	public static String getAppNameOnDevice(Context context, String appPackageName){		
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> list = packageManager.getInstalledPackages(0);
		for (PackageInfo pi : list) {
			if (pi.packageName.equals(appPackageName)){
				return pi.applicationInfo.loadLabel(packageManager)
						.toString();
			}
		}
		return "";	
	}
	
	public static void updateInstalledPackagesOnDevice(Context context){
		// The map is replaced on every call, so entries for uninstalled packages disappear and
		// readers holding the old map keep stale data.
		MopanSDKModel.getInstance().installedPackages = new HashMap<String, String>();
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> list = packageManager.getInstalledPackages(0);
		for (PackageInfo pi : list) {
			// skip system packages and those whose version equals the OS release
			if (pi.versionName != null 
					&& ((pi.versionName
							.equals(Build.VERSION.RELEASE)) || (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)) {
				continue;
			}
			String packageName = pi.packageName;
			String versionName = pi.versionName;
			
			// Only packages with both a name and a version name are stored, mapped from package
			// name to version name.
			if (packageName != null && versionName != null) {
				MopanSDKModel.getInstance().installedPackages.put(packageName,
						versionName);
			}
		}
	}
}
