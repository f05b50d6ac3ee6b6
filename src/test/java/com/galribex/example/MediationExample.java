package com.galribex.example;

import static org.robolectric.Shadows.shadowOf;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.core.model.AdRation;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.interstitial.adapters.MopanAdapter;
import com.solnetra.sdk.SolneTraActivity;

/**
 * Does the mediation SDK's part for MopanAdapter (network type 55) under Robolectric and prints what the
 * stand-in AdInstlManager hears. Not a test: surefire's default names skip it. With the ad-server stand-in
 * on 127.0.0.1:8765 (python3 -m http.server 8765 --bind 127.0.0.1 --directory stubs/adserver), run
 * mvn -B test -Dtest=MediationExample -Dsurefire.failIfNoSpecifiedTests=false -Dmopan.reqHost=http://127.0.0.1:8765/appscore4
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

	/** Set when the SDK broadcasts that it saved the ad's banner: the ad is cached. */
	public static final AtomicBoolean cached = new AtomicBoolean();

	public static void main(String[] args) {
		JUnitCore.main(MediationExample.class.getName());
	}

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final AdInstlManager manager = new AdInstlManager(activity);
		AdViewAdapter adapter = request(manager);
		await(cached::get);
		if (!cached.get()) {
			System.out.println("no ad cached");
			return;
		}
		System.out.println("ad cached: showInstl");
		adapter.showInstl(activity);
		Intent shown = shadowOf(activity).getNextStartedActivity();
		if (shown == null) {
			System.out.println("no ad screen started");
			return;
		}
		ActivityController<SolneTraActivity> ad = Robolectric.buildActivity(SolneTraActivity.class, shown).setup();
		System.out.println(shown.getComponent().getShortClassName() + " shown; the user closes it");
		ad.get().finish();
		ad.pause().stop().destroy();
	}

	/** Registers MopanAdapter, creates the adapter for type 55 and lets it request its ad. */
	public static AdViewAdapter request(AdInstlManager manager) throws Exception {
		cached.set(false);
		manager.activityReference.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				cached.set(true);
			}
		}, new IntentFilter("image save local success"));
		AdapterRegistry registry = new AdapterRegistry();
		MopanAdapter.load(registry);
		AdViewAdapter adapter = registry.getAdapter(55).newInstance();
		adapter.ration = new AdRation("10000", "0123456789");
		adapter.adInstlMgr = new WeakReference<AdInstlManager>(manager);
		adapter.initAdapter(manager, adapter.ration);
		adapter.handle();
		return adapter;
	}

	/** Idles the main looper until done, at most about 30 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
