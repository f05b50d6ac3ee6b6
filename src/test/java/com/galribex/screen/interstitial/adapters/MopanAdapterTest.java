package com.galribex.screen.interstitial.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;

import com.galribex.adapters.AdViewAdapter;
import com.galribex.example.MediationExample;
import com.galribex.screen.interstitial.AdInstlManager;
import com.solnetra.sdk.SolneTraActivity;
import com.norbevik.plugin.spot.SpotConnector;
import com.solnetra.sdk.TestAdServer;
import com.solnetra.sdk.download.PluginDownloadAction;
import com.solnetra.sdk.pluginmgr.LibMgr;
import com.solnetra.sdk.taskmgr.TaskMgr;
import com.solnetra.sdk.test.MopanLoadSpotAds;

@RunWith(RobolectricTestRunner.class)
public class MopanAdapterTest {
	private final List<String> heard = new ArrayList<String>();
	private Activity activity;
	private AdInstlManager manager;

	@Before
	public void setUp() throws Exception {
		TestAdServer.start();
		TestAdServer.reset();
		// the SDK's singletons outlive a test in Robolectric's sandbox: each test starts from a fresh SDK
		for (Class<?> c : new Class<?>[] {LibMgr.class, PluginDownloadAction.class, TaskMgr.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		SpotConnector.engineInitialized = false;
		MopanLoadSpotAds.mBean = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		manager = new AdInstlManager(activity) {
			@Override
			protected void hear(String event) {
				heard.add(event);
			}
		};
	}

	@Test
	public void showInstlShowsTheCachedAdReportsOneImpressionAndCloseDismisses() throws Exception {
		AdViewAdapter adapter = MediationExample.request(manager);
		MediationExample.await(MediationExample.cached::get);

		adapter.showInstl(activity);
		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals(SolneTraActivity.class.getName(), shown.getComponent().getClassName());
		ActivityController<SolneTraActivity> ad = Robolectric.buildActivity(SolneTraActivity.class, shown).setup();
		assertEquals(Arrays.asList("impression 10000"), heard);

		ad.get().finish();
		ad.pause().stop().destroy();
		assertEquals(Arrays.asList("impression 10000", "AdDismiss"), heard);
	}

	@Test
	public void aFailedFetchRotatesToTheNextNetwork() throws Exception {
		TestAdServer.fail("getTableAd.bin");
		MediationExample.request(manager);
		MediationExample.await(() -> !heard.isEmpty());
		assertEquals(Arrays.asList("rotateThreadedPri"), heard);
	}
}
