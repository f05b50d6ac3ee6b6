package com.norbevik.plugin.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.solnetra.sdk.SpotShowTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.norbevik.plugin.spot.customad.MopanTaskReqAppBeanList;
import com.norbevik.plugin.spot.download.MopanTaskApkDownloadMgr;
import com.norbevik.plugin.spot.engine.MopanEngineUtils;
import com.norbevik.plugin.spot.installedAppService.MopanInstalledAppDesc;
import com.norbevik.plugin.spot.model.MopanCpaAppItem;
import com.norbevik.plugin.spot.model.MopanInstallInfo;
import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.norbevik.plugin.spot.utils.MopanSDKModel;
import com.norbevik.plugin.spot.utils.MopanSDKNotificationMan;
import com.solnetra.sdk.SpotShowTest;
import com.solnetra.sdk.TestAdServer;

import java.io.ObjectInputStream;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plug-in's server commands as the local stand-in sees them: DES-encoded parameters, the mcpa:// and
 * mopen:// click effects, and the install broadcast that records the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PlugInEffectTest {
	private Application app;
	private final SpotConnector connector = new SpotConnector();

	@Before
	public void setUp() throws Exception {
		TestAdServer.start();
		TestAdServer.reset();
		app = RuntimeEnvironment.getApplication();
		MopanSDKModel.getInstance().Start(app, "prod-7", "secret-7", false);
		MopanSDKModel.getInstance().tracInstalls.clear();
	}

	/** The parameters of the first request to the endpoint, decrypted with plain DES (first 8 key bytes). */
	private static String decodedParams(String endpoint) throws Exception {
		await(() -> !TestAdServer.requests(endpoint).isEmpty());
		String query = URLDecoder.decode(TestAdServer.requests(endpoint).get(0).query, "UTF-8");
		byte[] key = Arrays.copyOf(MopanSDKModel.getInstance().getDESKey().getBytes("UTF-8"), 8);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(query)), "UTF-8");
	}

	/** The package counts as installed with a launcher activity. */
	private void addLauncher(String packageName) {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
	}

	@Test
	public void requestParametersReachTheServerDesEncrypted() throws Exception {
		// without the rights to read the phone's ids, the device fields read after them are still filled
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		MopanSDKDeviceProfile.getInstance().deviceOS = null;
		MopanSDKModel.getInstance().Start(app, "prod-7", "secret-7", false);
		MopanSDKModel.getInstance().channelId = 31;
		connector.execute("requestAppActive", null, "act-1");

		String params = decodedParams("/activeDepth.bin");
		assertTrue(params, params.contains("productId=prod-7"));
		assertTrue(params, params.contains("&downAppid=act-1&"));
		assertTrue(params, params.contains("&channelId=31&"));
		assertTrue(params, params.contains("&deviceOS=Android"));

		// the wall list asks for as many ads as its task is given
		new MopanTaskReqAppBeanList(app, 5, null).run(true);
		assertTrue(decodedParams("/wall.bin").endsWith("&adcount=5"));
	}

	@Test
	public void cpaEffectFetchesItsDetailAndDownloadsTheApk() throws Exception {
		connector.execute("requestAdSourceListBlock", null, null);
		assertEquals(true, connector.execute("requestAdEffect", "wall-cpa-002", null));
		// while the apk downloads, the detail's app and version name the active download
		await(() -> MopanTaskApkDownloadMgr.getInstance().checkActivedTaskByUrl(TestAdServer.base() + "/files/sample.apk"));
		assertTrue(MopanTaskApkDownloadMgr.getInstance().checkActivedTask("com.solnetra.sample.game", "1.0"));

		assertTrue(decodedParams("/cpaappconf.bin").contains("downAppidEncode=wall-cpa-002"));
		// the detail reply's appDownloadUrl is downloaded and the install is tracked under its appUid
		await(() -> MopanSDKModel.getInstance().tracInstalls.containsKey("com.solnetra.sample.game"));
		assertEquals(1, TestAdServer.requests("/files/sample.apk").size());

		// of two notifications whose intents differ only in their extras, the later opens with its own
		String[] ids = {"first", "later"};
		for (int i = 0; i < 2; i++) {
			MopanSDKNotificationMan.prepareNotificaion(app, 900 + i, android.R.drawable.stat_sys_download_done,
					ids[i], ids[i], ids[i], new Intent(Intent.ACTION_VIEW).putExtra("id", ids[i]), 0);
		}
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("later", shadowOf(shadowOf(notifications).getNotification(901).contentIntent).getSavedIntent().getStringExtra("id"));
	}

	@Test
	public void openEffectLaunchesThePackageTheServerNames() throws Exception {
		addLauncher("com.example.wall.open");

		connector.execute("requestAdSourceListBlock", null, null);
		connector.execute("requestAdEffect", "wall-open-003", null);

		assertTrue(decodedParams("/mopenappconfDepth.bin").contains("downAppidEncode=wall-open-003"));
		await(() -> {
			Intent started = shadowOf(app).peekNextStartedActivity();
			return started != null && started.getComponent() != null
					&& "com.example.wall.open".equals(started.getComponent().getPackageName());
		});
	}

	@Test
	public void installBroadcastLogsAndRecordsTheTrackedApp() throws Exception {
		MopanInstallInfo install = new MopanInstallInfo();
		install.apkVo = new MopanCpaAppItem();
		install.apkVo.id = "ad-9";
		install.apkVo.appUid = "com.example.nine";
		install.apkVo.appVer = "9.0";
		install.apkVo.name = "Nine";
		install.apkVo.appSize = 99;
		install.startInstall = new Date();
		MopanSDKModel.getInstance().tracInstalls.put("com.example.nine", install);
		addLauncher("com.example.nine");
		MopanEngineUtils.registInstallBoardCast(app, "com.example.nine", "ad-9");

		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.nine")));
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(MopanSDKModel.getInstance().tracInstalls.containsKey("com.example.nine"));
		ObjectInputStream in = new ObjectInputStream(app.openFileInput("MopanInstalledApps.dat"));
		assertEquals(1, in.readInt());
		MopanInstalledAppDesc desc = (MopanInstalledAppDesc) in.readObject();
		in.close();
		assertEquals(Arrays.asList("com.example.nine", "9.0", "Nine", 99),
				Arrays.<Object>asList(desc.appUid, desc.appVer, desc.name, desc.appSize));
		assertNotNull(desc.installedTime);
		// the install log goes to the server as type 002, then the app is launched and its start logged as 003
		await(() -> SpotShowTest.logTypes().containsAll(Arrays.asList("002", "003")));
		assertEquals("com.example.nine", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
	}
}
