/*
 * Receives package broadcasts and reacts only to the package named in filterPackageName. An added
 * package is handed to MopanAddPackageAction together with this receiver and its tag. A replaced
 * package that is tracked in MopanSDKModel.tracInstalls is dropped from that map, and the receiver
 * then unregisters itself. The tag comes from the constructor, and the caller must set
 * filterPackageName before broadcasts arrive, because a null filter makes every broadcast return
 * early.
 */
package com.norbevik.plugin.spot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.norbevik.plugin.spot.action.MopanAddPackageAction;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

public class InstallReceiver extends BroadcastReceiver {
    private final static String LOG_TAG = "----->";
    private String receiverTag;
    private Handler viewHandler;	
    /**
     * Package to react to, compared ignoring case, so "Com.X" matches "com.x"; while it is null,
     * onReceive ignores everything.
     */
    public String filterPackageName;
    public InstallReceiver(){ }
    public InstallReceiver(String receiverTag){
    	this.receiverTag = receiverTag;
    }    
    public Handler getViewHandler() {
		return viewHandler;
	}
	public void setViewHandler(Handler viewHandler) {
		this.viewHandler = viewHandler;
	}
	public void onReceive(Context context, Intent intent) {	 
        if(intent==null)
          return;
        // Package broadcasts carry the package as a package: URI, so the scheme-specific part is
        // the bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        MopanSDKLog.d(LOG_TAG, "[InstallReceiver]onReceive() packageName=" + packageName);
        if(filterPackageName==null){
        	return;
        }else if(packageName.compareToIgnoreCase(filterPackageName) != 0){
        	return;
        }
        MopanSDKLog.d(LOG_TAG, "[InstallReceiver]onReceive() action=" + intent.getAction() + ";filterPackageName=" + filterPackageName);
          if(Intent.ACTION_PACKAGE_INSTALL.equals(intent.getAction())){
 	      }else if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
 	        MopanAddPackageAction.getInstance().receiveAddPackageReceiver(this, context, intent, receiverTag);
 	      }else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
   	      
 	      }else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())){
 	    	// Only a tracked package unregisters the receiver; replacing an untracked package
 	    	// leaves it registered.
 	    	if(MopanSDKModel.getInstance().tracInstalls.containsKey(packageName)){
 	    	    MopanSDKModel.getInstance().tracInstalls.remove(packageName);
 	    		context.unregisterReceiver(this);
 	    	}  
 	      }
	}

}
