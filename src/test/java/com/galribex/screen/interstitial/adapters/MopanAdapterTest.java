package com.galribex.screen.interstitial.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import com.solnetra.sdk.SpotShowTest;
import com.solnetra.sdk.TestAdServer;

@RunWith(RobolectricTestRunner.class)
public class MopanAdapterTest {
	private final List<String> heard = new ArrayList<String>();
	private Activity activity;
	private AdInstlManager manager;

	@Before
	public void setUp() throws Exception {
		// the SDK's singletons outlive a test in Robolectric's sandbox: each test starts from a fresh SDK
		SpotShowTest.freshSdk();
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
