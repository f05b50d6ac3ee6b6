package com.solnetra.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norbevik.plugin.spot.MopanManifest;
import com.solnetra.sdk.utils.MyPlugInProfile;

/**
 * 收到图片保存完成的广播后，未设置预加载时从缓存启动广告；预加载时广告留在缓存中，等showAppSpots展示
 */
final class LoadSpotAdsReceiver extends BroadcastReceiver {
	private SolneTraManager manager;

	LoadSpotAdsReceiver(SolneTraManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		if (!MyPlugInProfile.getLoadSpotAds(context)) {
			MopanManifest.flag = true;
			manager.startActvityByCache();
		}
	}
}
