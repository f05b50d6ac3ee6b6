package com.norbevik.plugin.spot.utils;

import android.content.Context;
import android.content.Intent;

public final class MopanSDKActivityCenter {
	
	public static final String KEY_ACTIVITY_TRIGGERTYPE = "activity_triggertype";

	public static final int VALUE_WEBVIEW_ID = 1;
	public static final int VALUE_SHOWAPPLISTVIEW_ID = 2;
	public static final int VALUE_NOTIFICATION_ID = 3;
	
	public static final String INTENT_KEYNAME_CPAPACKAGENAME	= "cpaPackageName";
	public static final String INTENT_KEYNAME_CPAVERSION	= "cpaVersion";
	
	public static int getTriggerType(Intent intent) {
		if (intent == null)
			return VALUE_WEBVIEW_ID;
		int actitity_trigger = intent.getIntExtra(KEY_ACTIVITY_TRIGGERTYPE,
				VALUE_WEBVIEW_ID);
		if (actitity_trigger <= 0
				|| actitity_trigger > VALUE_NOTIFICATION_ID)
			return VALUE_WEBVIEW_ID;
		return actitity_trigger;
	}
	

	public static Intent showAppListViewIntent(Context context) {
		Class<?> adActivityClass = MopanSDKModel.getInstance().adActivityClass;
		if (adActivityClass != null) {
			Intent intent = new Intent(context,
					adActivityClass);
			intent.putExtra(KEY_ACTIVITY_TRIGGERTYPE,
					VALUE_SHOWAPPLISTVIEW_ID);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			return intent;
		}
		return null;
	}
	
	public static Intent webviewIntent(Context context) {
		Intent intent = new Intent(context, MopanSDKModel.getInstance().adActivityClass);
		intent.putExtra(KEY_ACTIVITY_TRIGGERTYPE, VALUE_WEBVIEW_ID);
			
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static Intent notificationIntent(Context context) {
		Intent intent = new Intent(context, MopanSDKModel.getInstance().adActivityClass);
		intent.putExtra(KEY_ACTIVITY_TRIGGERTYPE, VALUE_NOTIFICATION_ID);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
