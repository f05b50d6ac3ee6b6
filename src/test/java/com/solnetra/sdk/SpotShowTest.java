package com.solnetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norbevik.plugin.spot.MopanManifest;
import com.norbevik.plugin.spot.SpotConnector;
import com.norbevik.plugin.spot.customad.MopanAppBeanCache;
import com.norbevik.plugin.spot.utils.MopanSDKModel;
import com.norbevik.plugin.spot.utils.MopanSDKTools;
import com.solnetra.sdk.download.PluginDownloadAction;
import com.solnetra.sdk.pluginmgr.LibMgr;
import com.solnetra.sdk.sample.MopanSample;
import com.solnetra.sdk.sample.R;
import com.solnetra.sdk.taskmgr.TaskMgr;
import com.solnetra.sdk.test.MopanLoadSpotAds;
import com.solnetra.sdk.utils.MopanImageResource;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The show flow (plug-in download, ad fetch, banner, SolneTraActivity) and the ad's clicks, from MopanSample's button.
 */
@RunWith(RobolectricTestRunner.class)
public class SpotShowTest {
	private ActivityController<MopanSample> sample;

	/** Singletons of the SDK and plug-in outlive a test in Robolectric's sandbox: start each test from a fresh SDK. */
	public static void freshSdk() throws Exception {
		TestAdServer.start();
		TestAdServer.reset();
		for (Class<?> c : new Class<?>[] {LibMgr.class, PluginDownloadAction.class, TaskMgr.class, SolneTraManager.class,
				MopanAppBeanCache.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		SpotConnector.engineInitialized = false;
		MopanLoadSpotAds.mBean = null;
	}

	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static Intent awaitStarted(ContextWrapper from) throws InterruptedException {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	/** The log types (show "004", click "005") that reached uploadStatus.bin, decrypted as the server would. */
	public static List<String> logTypes() {
		List<String> types = new ArrayList<String>();
		for (TestAdServer.Request r : TestAdServer.requests("uploadStatus.bin")) {
			try {
				String params = MopanSDKTools.decryptDesBase64(URLDecoder.decode(r.query, "UTF-8"),
						MopanSDKModel.getInstance().getDESKey());
				types.add(params.replaceAll(".*type=([^&]*).*", "$1"));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		return types;
	}

	private static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("way")) {
			if (message.equals(item.msg)) {
				return true;
			}
		}
		return false;
	}

	@Before
	public void setUp() throws Exception {
		freshSdk();
		ShadowLog.clear();
	}

	private void startSampleWithPlugin() throws InterruptedException {
		sample = Robolectric.buildActivity(MopanSample.class).setup();
		await(() -> LibMgr.getInstance().pluginReady());
		assertEquals(1, TestAdServer.requests("/appscore4/MopanSpot.jar").size());
	}

	private Intent clickShow() throws InterruptedException {
		sample.get().findViewById(R.id.buttonShowID).performClick();
		return awaitStarted(sample.get());
	}

	@Test
	public void preloadOffClickShowsTheBannerAndCloseReportsIt() throws Exception {
		startSampleWithPlugin();
		Intent shown = clickShow();
		assertEquals(SolneTraActivity.class.getName(), shown.getComponent().getClassName());

		ActivityController<SolneTraActivity> ad = Robolectric.buildActivity(SolneTraActivity.class, shown).setup();
		ViewGroup content = (ViewGroup) ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup box = (ViewGroup) content.getChildAt(0);
		// the stand-in's 300x400 banner, shown at 0.8
		assertEquals(240, ((BitmapDrawable) ((ImageView) box.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		assertEquals(64, ad.get().bean.getID());
		assertTrue(logged("插屏成功打开"));
		await(() -> logTypes().contains("004"));

		box.getChildAt(2).performClick();
		assertFalse("close waits 2 s", ad.get().isFinishing());
		ad.get().clickBlockUntil = 0;
		box.getChildAt(2).performClick();
		assertTrue(ad.get().isFinishing());
		ad.pause().stop().destroy();
		assertTrue(logged("插屏关闭"));
	}

	@Test
	public void preloadOnKeepsTheAdCachedUntilShowAppSpots() throws Exception {
		startSampleWithPlugin();
		SolneTraManager.getInstance(sample.get()).setPreloadAds(true);
		sample.get().findViewById(R.id.buttonShowID).performClick();
		await(() -> MopanManifest.flag && MopanImageResource.getInstance().getResourceImageByDisc() != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(sample.get()).getNextStartedActivity());

		assertEquals(SolneTraActivity.class.getName(), clickShow().getComponent().getClassName());
	}

	@Test
	public void failedFetchGivesOnShowFailed() throws Exception {
		TestAdServer.fail("getTableAd.bin");
		startSampleWithPlugin();
		sample.get().findViewById(R.id.buttonShowID).performClick();
		await(() -> logged("插屏打开失败"));
		assertTrue(MopanManifest.flag);
		assertNull(shadowOf(sample.get()).getNextStartedActivity());
	}

	@Test
	public void aFailedPluginDownloadLeavesThePluginUnloadedAndTheNextShowDownloadsAgain() throws Exception {
		TestAdServer.fail("MopanSpot.jar");
		sample = Robolectric.buildActivity(MopanSample.class).setup();
		await(() -> TestAdServer.requests("MopanSpot.jar").size() == 1 && !PluginDownloadAction.getInstance().isBusy());
		assertFalse(LibMgr.getInstance().pluginReady());

		TestAdServer.reset();
		assertEquals(SolneTraActivity.class.getName(), clickShow().getComponent().getClassName());
		assertEquals(1, TestAdServer.requests("MopanSpot.jar").size());
	}

	@Test
	public void showBeforeThePluginIsReadyIsQueuedAndRunsOnceItIs() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SolneTraManager manager = SolneTraManager.getInstance(host);
		manager.init("10000", "0123456789");
		assertTrue(manager.showAppSpots());
		assertFalse(LibMgr.getInstance().pluginReady());
		assertEquals(1, TaskMgr.getInstance().size());

		assertEquals(SolneTraActivity.class.getName(), awaitStarted(host).getComponent().getClassName());
		assertEquals(0, TaskMgr.getInstance().size());
	}

	@Test
	public void eachClickTypeLogsTheClickThenOpensTheLinkOrDownloads() throws Exception {
		startSampleWithPlugin();
		MopanResBean bean = (MopanResBean) clickShow().getSerializableExtra("bean");
		for (int clickType = 0; clickType < 3; clickType++) {
			int showType = clickType == 1 ? 1 : 0;
			bean.setClickType(clickType);
			bean.setShowType(showType);
			Intent intent = new Intent(sample.get(), SolneTraActivity.class).putExtra("bean", bean);
			SolneTraActivity ad = Robolectric.buildActivity(SolneTraActivity.class, intent).setup().get();
			ViewGroup box = (ViewGroup) ((ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content))
					.getChildAt(0)).getChildAt(0);
			View clickable = box.getChildAt(clickType == 2 ? 1 : 0);
			assertEquals(View.VISIBLE, clickable.getVisibility());
			clickable.performClick();
			if (clickType == 1) {
				// image mode asks first
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
			final int clicks = clickType + 1;
			await(() -> count(logTypes(), "005") == clicks);
			if (showType == 0) {
				Intent view = shadowOf(ad).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, view.getAction());
				assertEquals(bean.getLink(), view.getDataString());
			} else {
				// the APK comes from the link and its install prompt opens
				assertEquals("application/vnd.android.package-archive", awaitStarted(ad).getType());
				assertEquals(1, TestAdServer.requests("/files/sample.apk").size());
			}
		}
	}

	private static int count(List<String> list, String value) {
		int n = 0;
		for (String s : list) {
			n += s.equals(value) ? 1 : 0;
		}
		return n;
	}
}
