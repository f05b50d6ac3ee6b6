package com.solnetra.sdk;

import static com.solnetra.sdk.SpotShowTest.await;
import static com.solnetra.sdk.SpotShowTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.norbevik.plugin.spot.IPlugInWall;
import com.norbevik.plugin.spot.MopanManifest;
import com.norbevik.plugin.spot.SpotConnector;
import com.norbevik.plugin.spot.customad.MopanAppBeanCache;
import com.norbevik.plugin.spot.engine.MopanTaskInit;
import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.utils.MopanSDKAppPref;
import com.norbevik.plugin.spot.utils.MopanSDKClientProfile;
import com.norbevik.plugin.spot.utils.MopanSDKModel;
import com.solnetra.sdk.download.IPluginDownloadNotifier;
import com.solnetra.sdk.download.PluginDownloadAction;
import com.solnetra.sdk.pluginmgr.AppProfile;
import com.solnetra.sdk.pluginmgr.LibMgr;
import com.solnetra.sdk.pluginmgr.PlugInDesc;
import com.solnetra.sdk.sample.MopanSample;
import com.solnetra.sdk.sample.R;
import com.solnetra.sdk.taskmgr.TaskMgr;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The sample's start, the SDK's init, setUserID and the plug-in commands that the other tests leave out.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitAndCommandsTest {
	private Application app;

	/** A host object as the plug-in's earn-points notifier expects it. */
	public static class PointsHost {
		public final ArrayList<Object> heard = new ArrayList<Object>();

		public void onEarnPoints(String title, String tradeId, Integer points) {
			heard.addAll(Arrays.asList(title, tradeId, points));
		}
	}

	@Before
	public void setUp() throws Exception {
		SpotShowTest.freshSdk();
		app = RuntimeEnvironment.getApplication();
	}

	private SolneTraManager initHost() throws InterruptedException {
		SolneTraManager manager = SolneTraManager.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
		manager.init("10000", "0123456789");
		return manager;
	}

	@Test
	public void sampleShowsTheSdkVersionAndInitsThePlugInWithItsProductId() throws Exception {
		MopanSample sample = Robolectric.buildActivity(MopanSample.class).setup().get();
		assertEquals(MopanManifest.VER_SOFT, ((TextView) sample.findViewById(R.id.versionID)).getText().toString());
		await(() -> LibMgr.getInstance().pluginReady());
		assertEquals("10000", MopanSDKAppPref.getAppProdId(app));
	}

	@Test
	public void aPlugInQueuedDuringADownloadIsDownloadedNextAndAnIncompleteFileFails() throws Exception {
		AppProfile.getInstance().setAppContext(Robolectric.buildActivity(Activity.class).setup().get());
		ArrayList<String> finished = new ArrayList<String>();
		IPluginDownloadNotifier notifier = (success, desc) -> finished.add(success + " " + desc.downloadUrl);
		PlugInDesc first = new PlugInDesc(), second = new PlugInDesc();
		second.downloadUrl = TestAdServer.base() + "/files/sample.apk";
		TestAdServer.cut("sample.apk");
		assertTrue(PluginDownloadAction.getInstance().Start(app, first, notifier));
		assertFalse(PluginDownloadAction.getInstance().Start(app, second, notifier));
		await(() -> finished.size() == 2);
		assertEquals(Arrays.asList("true " + first.downloadUrl, "false " + second.downloadUrl), finished);
	}

	@Test
	public void secondInitActivatesFetchesTheConfigAndReportsAppsWhenTheConfigFails() throws Exception {
		initHost();
		await(() -> LibMgr.getInstance().pluginReady());
		assertEquals(0, TestAdServer.requests("activeDepth.bin").size());

		initHost();
		await(() -> TestAdServer.requests("getappconf.bin").size() == 1);
		assertEquals(1, TestAdServer.requests("activeDepth.bin").size());
		assertEquals(0, TestAdServer.requests("reportDeviceApp.bin").size());

		// now active, with reportDeviceApp 1 from the config: a failed config reports the device's apps
		TestAdServer.fail("getappconf.bin");
		initHost();
		await(() -> TestAdServer.requests("reportDeviceApp.bin").size() == 1);
		assertEquals(1, TestAdServer.requests("activeDepth.bin").size());
		// the report does not turn the failed config into a successful init
		assertFalse(new MopanTaskInit(app, null).run(true));
	}

	@Test
	public void userIdSetBeforeThePlugInIsReadyReachesIt() throws Exception {
		SolneTraManager manager = initHost();
		manager.setUserID("user-6");
		assertEquals(1, TaskMgr.getInstance().size());
		assertNotEquals("user-6", MopanSDKModel.getInstance().userParam0);
		await(() -> LibMgr.getInstance().pluginReady());
		assertEquals("user-6", MopanSDKModel.getInstance().userParam0);
		assertEquals(0, TaskMgr.getInstance().size());
	}

	@Test
	public void plainCommandsAnswerFromThePlugInsState() throws Exception {
		MopanSDKClientProfile profile = MopanSDKClientProfile.getInstance();
		profile.creditTitle = "金币";
		profile.wallToggle = false;
		profile.commit(app);
		profile.creditTitle = null;
		profile.wallToggle = true;
		IPlugInWall wall = new SpotConnector();
		wall.init(app, "10000", "0123456789"); // loads the stored client profile
		assertEquals(MopanManifest.VER_SOFT, wall.version());
		assertEquals("金币", wall.execute("requestCreditTitle", null, null));
		assertEquals(false, wall.execute("requestAdWallToggle", null, null));

		PointsHost host = new PointsHost();
		wall.execute("setEarnPointsListener", host, null);
		MopanSDKModel.getInstance().adWallEarnPointsNotifier.invokeOnEarnPoints("ad", "trade-1", 5);
		assertEquals(Arrays.<Object>asList("ad", "trade-1", 5), host.heard);
	}

	@Test
	public void telSmsAndMmsEffectsStartTheSystemScreensAndSaveSmsStoresIt() throws Exception {
		IPlugInWall wall = new SpotConnector();
		wall.init(app, "10000", "0123456789");
		ArrayList<AppBean> beans = new ArrayList<AppBean>();
		for (String effect : new String[] {"mtel://10086", "msms://10086:hi%20there", "mms://media/1", "mssms://10086:saved"}) {
			AppBean bean = new AppBean();
			bean.setId(effect);
			bean.setClickEffect(effect);
			beans.add(bean);
		}
		MopanAppBeanCache.getInstance().add(beans);

		wall.execute("requestAdEffect", "mtel://10086", null);
		Intent dial = awaitStarted(app);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		wall.execute("requestAdEffect", "msms://10086:hi%20there", null);
		Intent sms = awaitStarted(app);
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("10086", sms.getStringExtra("address"));
		assertEquals("hi there", sms.getStringExtra("sms_body"));

		wall.execute("requestAdEffect", "mms://media/1", null);
		Intent mms = awaitStarted(app);
		assertEquals(Intent.ACTION_SEND, mms.getAction());
		assertEquals("content://media/1", mms.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue("started from the app context", (mms.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		wall.execute("requestAdEffect", "mssms://10086:saved", null);
		// the sms is stored in the inbox (its confirmation dialog, built on the task's worker thread, never shows)
		ShadowContentResolver resolver = shadowOf(app.getContentResolver());
		await(() -> !resolver.getInsertStatements().isEmpty());
		ShadowContentResolver.InsertStatement saved = resolver.getInsertStatements().get(0);
		assertEquals("content://sms/inbox", saved.getUri().toString());
		assertEquals("saved", saved.getContentValues().getAsString("body"));
	}
}
