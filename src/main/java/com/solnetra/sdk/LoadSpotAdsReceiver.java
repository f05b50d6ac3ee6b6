package com.solnetra.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norbevik.plugin.spot.MopanManifest;
import com.solnetra.sdk.utils.MyPlugInProfile;

/**
 * 收到广播后，若允许加载弹窗广告，则从缓存启动广告
 */
final class LoadSpotAdsReceiver extends BroadcastReceiver {
	private SolneTraManager manager;

	LoadSpotAdsReceiver(SolneTraManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		if (MyPlugInProfile.getLoadSpotAds(context)) {
			MopanManifest.flag = true;
			manager.startActvityByCache();
		}
	}
}
