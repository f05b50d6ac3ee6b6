/*
 * Connects an interstitial ad manager to the SolneTra spot SDK. load registers this adapter under
 * network type 55, but only when the SDK's notifier interface can be loaded. initAdapter stores
 * the manager's activity. handle initialises the SDK with the ration keys, sets this adapter as
 * the listener and turns preloading on. showInstl asks the SDK to display a spot and then reports
 * an impression. SDK callbacks come back through ISpotNotifier: a close or clear dismisses the ad
 * on the manager, and a failed show makes the manager rotate to another ration.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.kuaiyou.util.LogUtil;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.core.Logger;
import com.galribex.core.model.AdRation;
import com.galribex.screen.AdReportManager;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.interstitial.AdInstlReportManager;
import com.solnetra.sdk.ISpotNotifier;
import com.solnetra.sdk.SolneTraManager;

public class MopanAdapter extends AdViewAdapter implements ISpotNotifier{
	/**
	 * Taken from the manager in initAdapter and passed to SolneTraManager.getInstance on every SDK
	 * call, which makes it the SDK's current activity, so initAdapter must run before handle or
	 * show.
	 */
	private Activity context;
	/**
	 * Created on the first show and reused for every later impression.
	 */
	private AdReportManager adReportManager;


	private static int networkType() {
		return 55;
	}

	public static void load(AdapterRegistry adViewManager) {
		try {
			// When the SDK is absent, Class.forName throws ClassNotFoundException rather than
			// returning null, so registration is skipped by way of the catch block.
			Class<?> norbevikClass = Class
					.forName("com.solnetra.sdk.ISpotNotifier");
			if (norbevikClass != null) {
				adViewManager.registerAdapter(networkType(),
						MopanAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}
	public void initAdapter(AdInstlManager adInstlManager, AdRation ration) {
		this.context = adInstlManager.activityReference;
	}

	public void handle() {
		// ration.key and ration.key2 become the SDK's pId and secretKey.
		SolneTraManager.getInstance(context).init(ration.key, ration.key2); //初始化sdk  
		SolneTraManager.getInstance(context).setListener(this);

		// With preloading on, later showAppSpots calls open the ad from the cached image instead
		// of loading it at that moment.
		SolneTraManager.getInstance(context).setPreloadAds(true);



	}




	/**
	 * SolneTraActivity.onDestroy calls this unless the activity closed because no cached image
	 * existed; adInstlMgr must still hold the manager.
	 */
	@Override
	public void onSpotClosed() {

		LogUtil.log("onSpotClosed");

		((AdInstlManager) adInstlMgr.get()).AdDismiss();
	}
	@Override
	public void onShowSuccess() {

		Logger.log("onShowSuccess()");
	}
	@Override
	public void onShowFailed() {


		LogUtil.log("onShowFailed");

		// This is the only callback that checks the reference; the manager then moves on to
		// another ration.
		if (adInstlMgr == null)
			return;
		AdInstlManager manager = (AdInstlManager) adInstlMgr.get();
		manager.rotateThreadedPri();
	}

	public void clear() {

		LogUtil.log("clear");

		((AdInstlManager) adInstlMgr.get()).AdDismiss();

	}

	@Override
	public void showInstl(Context context) {
		LogUtil.log("showInstl");


		show();

		super.showInstl(context);

	}

	public void show() {

		//显示应用盘广告
		SolneTraManager.getInstance(context).showAppSpots();

		if (adReportManager == null)
			adReportManager = new AdInstlReportManager((AdInstlManager) adInstlMgr.get());

	    // The impression is reported as soon as the show is requested, because the boolean
	    // returned by showAppSpots is ignored.
	    adReportManager.reportImpression(ration);
	}



}
