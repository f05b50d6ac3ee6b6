/*
 * Posts and cancels status-bar notifications through NotificationManager, keyed by an int pushId
 * so that a later post with the same id replaces the earlier one. The progress method uses the
 * context given to the constructor; the other methods are static and take their own. Each
 * notification is built with the legacy setLatestEventInfo API and carries a PendingIntent for an
 * activity.
 */
package com.norbevik.plugin.spot.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class MopanSDKNotificationMan {
	private Context context;

	public MopanSDKNotificationMan(Context context) {
		this.context = context;
	}

	/**
	 * Reusing the same pushId replaces the earlier notification, so repeated calls update one
	 * progress entry. progressText is appended as given.
	 */
	public void updateNotificationProgress(View view, String adName,
			int pushId, String progressText) {
		int icon = android.R.drawable.stat_sys_download;
		String tickerText = "正在下载";
		long when = System.currentTimeMillis();
		Notification notification = new Notification();
		notification.icon = icon;
		notification.tickerText = tickerText;
		notification.when = when;

		// 通知默认动作设置
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 通知默认动作实现即内容为空，点击无反应
		Intent it = new Intent();
		// Request code 100 and flags 0 give this PendingIntent a slot separate from those made
		// with request code 0 below.
		PendingIntent pendingIt = PendingIntent.getActivity(context, 100, it, 0);
		// e.g. progressText "45%" shows "正在下载，已完成  45%" under adName as the title.
		notification.setLatestEventInfo(context, adName, "正在下载，已完成  " + progressText,
				pendingIt);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(pushId, notification);
	}

	public static void updateNotificationMessage(Context context, int pushId,
			int icon, String title, String message) {
		Notification notification = new Notification();
		notification.icon = icon;
		notification.tickerText = message;
		notification.when = System.currentTimeMillis();

		// 通知默认动作设置
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 通知默认动作实现即内容为空，点击无反应
		PendingIntent pendingIt = PendingIntent.getActivity(context, 0,
				new Intent(), PendingIntent.FLAG_CANCEL_CURRENT
						| PendingIntent.FLAG_UPDATE_CURRENT);
		// FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent before a new one is made,
		// so FLAG_UPDATE_CURRENT adds nothing here.
		notification.setLatestEventInfo(context, title, message, pendingIt);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(pushId, notification);
	}

	public static void prepareNotificaion(Context context, int pushId,
			int icon, String tickertext, String title, String text,
			Intent intent, int autocancel) {
		Notification notification = new Notification(icon, tickertext,
				System.currentTimeMillis());

		// autocancel is ORed into the flags as raw bits, so callers pass
		// Notification.FLAG_AUTO_CANCEL or 0; any other flag bits pass through as well.
		notification.flags |= autocancel;

		// A null intent becomes an empty Intent, so tapping the notification launches no
		// particular activity.
		if (intent == null)
			intent = new Intent();

		// Request code 0: intents that compare equal share one PendingIntent, and its extras are
		// replaced by the latest caller's.
		PendingIntent pendingIt = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, title, text, pendingIt);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(pushId, notification);
	}

	public static void cancelNotification(Context context, int pushId) {
		// Exceptions, including a NullPointerException from a null context, are swallowed, so a
		// failed cancel is silent.
		try {
			final NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(pushId);
		} catch (Exception ex) {

		}

	}
}
