package com.norbevik.plugin.spot.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solnetra.sdk.SpotShowTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbevik.plugin.spot.MopanAdInfo;
import com.norbevik.plugin.spot.SpotConnector;
import com.norbevik.plugin.spot.customad.MopanAppBeanCache;
import com.norbevik.plugin.spot.utils.MopanSDKModel;
import com.solnetra.sdk.TestAdServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The wall's ads as the plug-in hands them out: AdListActivity in both modes and the one-ad commands.
 */
@RunWith(RobolectricTestRunner.class)
public class AdListActivityTest {
	private Application app;
	private final SpotConnector connector = new SpotConnector();

	/** A host object as the plug-in's notifier expects it. */
	public static class Receiver {
		public JSONArray ads;

		public void onGetAdSource(JSONArray ads) {
			this.ads = ads;
		}

		public void onFailedGetAdSource(String error) {
		}
	}

	@Before
	public void setUp() throws Exception {
		TestAdServer.start();
		TestAdServer.reset();
		app = RuntimeEnvironment.getApplication();
		MopanSDKModel.getInstance().Start(app, "prod-8", "secret-8", false);
		// as the SDK's plug-in host does: the plug-in's screens open in MpWallActivity
		connector.setUserActivity(app, "com.solnetra.sdk.MpWallActivity");
		MopanAppBeanCache.getInstance().removeAll();
	}

	private static AdListActivity open(boolean blockflag) {
		return Robolectric.buildActivity(AdListActivity.class, new Intent().putExtra("blockflag", blockflag))
				.setup().get();
	}

	@Test
	public void bothModesListTheWallAdsAndAClickRunsThatAdsEffect() throws Exception {
		for (boolean blockflag : new boolean[] {true, false}) {
			MopanAppBeanCache.getInstance().removeAll();
			TestAdServer.reset();
			AdListActivity activity = open(blockflag);
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			await(() -> content.getChildCount() > 0);
			ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
			List<String> shown = new ArrayList<String>();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				MopanAdInfo ad = (MopanAdInfo) list.getAdapter().getItem(i);
				shown.add(ad.adId + " " + ad.title + " " + ad.appAction);
			}
			assertEquals(Arrays.asList("wall-http-001 Web Reader Open", "wall-cpa-002 Cpa Game Download",
					"wall-open-003 Open Tools Open"), shown);
			assertEquals(1, TestAdServer.requests("/appscore4/wall.bin").size());

			if (blockflag) {
				// the http ad opens its link in the web screen
				list.performItemClick(null, 0, 0);
				await(() -> shadowOf(app).peekNextStartedActivity() != null);
				assertEquals(TestAdServer.base() + "/files/banner.png", shadowOf(app).getNextStartedActivity().getDataString());
			} else {
				// the mopen ad asks the server which app to open
				list.performItemClick(null, 2, 2);
				await(() -> !TestAdServer.requests("/appscore4/mopenappconfDepth.bin").isEmpty());
			}
		}
	}

	@Test
	public void noWallReplyShowsTheToastAndFinishes() throws Exception {
		TestAdServer.fail("wall.bin");
		int toasts = 0;
		for (boolean blockflag : new boolean[] {true, false}) {
			AdListActivity activity = open(blockflag);
			await(activity::isFinishing);
			assertEquals(++toasts, ShadowToast.shownToastCount());
			assertEquals("未获取到广告源数据", ShadowToast.getTextOfLatestToast());
		}
		// opened with no extras at all, it takes the non-blocking path
		AdListActivity plain = Robolectric.buildActivity(AdListActivity.class, new Intent()).setup().get();
		await(plain::isFinishing);
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void oneAdCommandsGiveTheAdSeenFewestTimes() throws Exception {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			JSONArray one = (JSONArray) connector.execute("requestAdSourceBlock", null, null);
			assertEquals(1, one.length());
			ids.add(one.getJSONObject(0).getString("adId"));
		}
		// each ad has now been seen once: the callback form picks the first of them again
		Receiver receiver = new Receiver();
		assertEquals(true, connector.execute("requestAdSource", receiver, null));
		await(() -> receiver.ads != null);
		ids.add(receiver.ads.getJSONObject(0).getString("adId"));

		assertEquals(Arrays.asList("wall-http-001", "wall-cpa-002", "wall-open-003", "wall-http-001"), ids);
		assertEquals(1, TestAdServer.requests("/appscore4/wall.bin").size());
	}
}
