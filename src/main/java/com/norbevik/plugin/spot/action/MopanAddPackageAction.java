/*
 * Handles a package-added broadcast for a package the SDK tracks in MopanSDKModel.tracInstalls. It
 * marks cached ad beans installed, drops the tracking entry, queues an install log of type 002 on
 * a short thread pool and records the app with MopanInstalledAppMgr. It then tries to launch the
 * app and queues a start log of type 003; if the launch throws, it starts the
 * com.mopan.spot.service action inside the host package instead. Finally it cancels the bean's
 * notification and unregisters the receiver that delivered the broadcast. Exceptions inside the
 * tracked branch are caught and logged, and the remaining steps are skipped.
 */
package com.norbevik.plugin.spot.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norbevik.plugin.spot.customad.MopanAppBeanMan;
import com.norbevik.plugin.spot.installedAppService.MopanInstalledAppDesc;
import com.norbevik.plugin.spot.installedAppService.MopanInstalledAppMgr;
import com.norbevik.plugin.spot.model.MopanInstallInfo;
import com.norbevik.plugin.spot.smart.appbean.AppState;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;
import com.norbevik.plugin.spot.utils.MopanSDKNotificationMan;
import com.solnetra.sdk.utils.MopanThreadManager;

import java.util.Date;
import java.util.HashMap;

public class MopanAddPackageAction
{
 private static final String logTag = "----->";
 /**
  * Created lazily by getInstance; the method is synchronized on the class, so concurrent first
  * calls share one instance.
  */
 private static MopanAddPackageAction instance = null;
/**
 * 获取对象实例，单例模式
 */
 public static final synchronized MopanAddPackageAction getInstance()
 {
        if (null == instance)
        {
                   instance = new MopanAddPackageAction();
         }
       return instance;
  }

 
 
 @SuppressWarnings("unchecked")
public void receiveAddPackageReceiver(BroadcastReceiver broadCastReceiver,Context context, Intent intent, String appId){
	
	 // A package broadcast carries a package: URI, so its scheme-specific part is the package
	 // name.
	 String packageName = intent.getData().getSchemeSpecificPart();
	 MopanSDKModel model = MopanSDKModel.getInstance();
	 // 首先看 弹出的 下载 任务中有没有
	if (model.tracInstalls.containsKey(packageName)){
	 	// Untracked packages fall through with nothing done, and the receiver stays registered.
	 	try
	 	{
                   MopanSDKLog.d(logTag, new StringBuilder(
                			"[MyAddPackageAction] onReceive() ACTION_PACKAGE_ADDED packageName=")
    						.append(packageName).toString());
                 //更新数据
                   MopanAppBeanMan man=new MopanAppBeanMan();                  
                   // The cache is searched by package name, ignoring case. Only the first matching
                   // bean is updated, and the cache is then saved to disk.
                   man.updateAppInstalledState(packageName, AppState.APP_INSTALLED);

                   MopanInstallInfo installVo = (MopanInstallInfo) model.tracInstalls.get(packageName);
                   // A key mapped to null passes containsKey. This returns before the removal
                   // below, so such an entry stays tracked.
                   if (installVo == null){
                        MopanSDKLog.d(logTag, "[AdPushReceiver] onReceive() ACTION_PACKAGE_ADDED installVo is null !");
                        return;
                    }
                   //清除正在下载的那个item
                   model.tracInstalls.remove(packageName);                   
                   installVo.endInstall = new Date();

					Log.e("way", "第001步..............");
                   // 提交安装日志
                   if (installVo.startInstall == null) {
                       // If no start was recorded, it falls back to the current time, which gives
                       // an install interval of almost zero.
                       installVo.startInstall = new Date();
                   }
                   if (installVo.endInstall == null) {
                       installVo.endInstall = new Date();
                   }
                   MopanSDKLog.d(logTag, String.format("[commit install log ] StartTime time long:%d",
                           Long.valueOf(installVo.startInstall.getTime())));
                   // The install log carries only the type code and the appId passed by the
                   // caller, not data from installVo.
                   HashMap installLogParams = new HashMap();
                   installLogParams.put("type", "002");
                   installLogParams.put("appId", appId);
                   Log.e("way", "第002步..............");
                   // The log is submitted on a pool rather than inline, so this receiver does not
                   // wait for it to finish.
                   MopanThreadManager.getInstance().createShortPool().execute(new InstallLogTask(this, installLogParams));

                    // 添加以安装app的信息
                    MopanInstalledAppDesc desc = new MopanInstalledAppDesc(installVo.apkVo.appUid,
                            installVo.apkVo.appVer, installVo.apkVo.name);
                    desc.appSize = installVo.apkVo.appSize;
                    // The installed time stored for the app is the endInstall stamp set above.
                    desc.installedTime = installVo.endInstall;

                   MopanInstalledAppMgr installedAppMgr = new MopanInstalledAppMgr();
                   installedAppMgr.add(desc);                
                	 //启动进程并提交启动应用信息
                    try {
						// If launching throws for any reason, the catch below takes the service
						// route and no start log is queued.
						context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
						//提交启动应用日志
						HashMap startLogParams = new HashMap();
						startLogParams.put("type", "003");
						// The start log uses the bean's own id, while the install log used the
						// appId argument.
						startLogParams.put("appId", installVo.apkVo.id);
						MopanThreadManager.getInstance().createShortPool().execute(new StartAppLogTask(this, startLogParams));
						MopanSDKLog.d(logTag, new StringBuilder(
	                        	"[MyAddPackageAction]commitInstallLogTask() start app :")
	    							.append(packageName).toString());
					} catch (Exception e) {
						 //启动服务并提交启动应用信息
	                   Intent serviceIntent=new Intent();
					   // setPackage limits the intent to components of the host app's own package.
					   serviceIntent.setAction("com.mopan.spot.service");
					   serviceIntent.setPackage(context.getPackageName());
					   serviceIntent.putExtra("id", installVo.apkVo.id);
					   serviceIntent.putExtra("packageName", packageName);
					   context.startService(serviceIntent);
					   MopanSDKLog.e(logTag, new StringBuilder(
	                        	"[MyAddPackageAction]commitInstallLogTask() failed! start app :")
	    							.append(packageName).toString());
					}

                    // Cancels the notification keyed by the bean's notification id.
                    MopanSDKNotificationMan.cancelNotification(context, installVo.apkVo.getNotificationId());

                    // After this, the receiver gets no further package-added events.
                    // unregisterReceiver throws if the receiver is not registered on this context;
                    // the outer catch logs that and skips the state update below.
                    context.unregisterReceiver(broadCastReceiver); 
                    
                    MopanAppBeanMan m=new MopanAppBeanMan();                  
                    // This second update passes appUid, and updateAppInstalledState compares it
                    // with each bean's package name.
                    m.updateAppInstalledState(installVo.apkVo.appUid, AppState.APP_INSTALLED);
                    
                 }
                 catch (Exception e)
                 {
                     // Logs the package name and the exception; the tracking entry may already
                     // have been removed at this point.
                     MopanSDKLog.e(logTag, new StringBuilder(
                			"[MyAddPackageAction] Intent.ACTION_PACKAGE_ADDED failed! packageName :").append(packageName).append(
    							                    			" !e:").append(e).toString());
                 }
	  	}
	  	
	  }  
}
