package com.solnetra.sdk;

import static com.solnetra.sdk.SpotShowTest.await;
import static com.solnetra.sdk.SpotShowTest.awaitStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.norbevik.plugin.spot.JavaScriptCallBack;
import com.norbevik.plugin.spot.smart.ProgressLayout;
import com.norbevik.plugin.spot.smart.other.ImagerAssertResourceMan;
import com.norbevik.plugin.spot.smart.widget.MyDialog;
import com.norbevik.plugin.spot.utils.MopanSDKActivityCenter;
import com.solnetra.sdk.pluginmgr.LibMgr;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * MpWallActivity, the screen the plug-in opens: the wall's app list and the web page of an http effect.
 */
@RunWith(RobolectricTestRunner.class)
public class MpWallActivityTest {

	@Test
	public void appListRowsOpenTheDetailAndAnHttpEffectOpensTheWebScreen() throws Exception {
		SpotShowTest.freshSdk();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SolneTraManager.getInstance(host).init("10000", "0123456789");
		await(() -> LibMgr.getInstance().pluginReady());

		// app-list mode: a progress while the wall loads, then one AppItemView row per stand-in app
		Intent listIntent = MopanSDKActivityCenter.showAppListViewIntent(host);
		assertEquals(MpWallActivity.class.getName(), listIntent.getComponent().getClassName());
		MpWallActivity wall = Robolectric.buildActivity(MpWallActivity.class, listIntent).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
		ListView list = (ListView) layout.getChildAt(0);
		ProgressLayout progress = (ProgressLayout) layout.getChildAt(1);
		await(() -> list.getAdapter() != null);
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(3, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		// a button state list given a disabled image shows it while the button is disabled
		StateListDrawable states = ImagerAssertResourceMan.getStateListDrawable(wall, "progress_but_sel.png",
				"progress_but_normal.png", "progress_button_disable_bg.png");
		assertArrayEquals(new int[] {-android.R.attr.state_enabled}, states.getStateSet(states.findStateDrawableIndex(new int[0])));

		((ViewGroup) row).getChildAt(0).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail instanceof MyDialog && detail.isShowing());
		detail.dismiss();

		// the row's button runs requestAdEffect: the first app's http effect opens the web screen
		ArrayList<View> button = new ArrayList<View>();
		row.findViewsWithText(button, "Open", View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
		Intent web = awaitStarted(RuntimeEnvironment.getApplication());
		assertEquals(MpWallActivity.class.getName(), web.getComponent().getClassName());
		String link = TestAdServer.base() + "/files/banner.png";
		assertEquals(link, web.getDataString());

		// the page asks about an app installed before it opened, and opens it
		String pkg = "com.solnetra.sample.game";
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		shadowOf(host.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		launcher.activityInfo.name = pkg + ".Main";
		shadowOf(host.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
		MpWallActivity page = Robolectric.buildActivity(MpWallActivity.class, web).setup().get();
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(link, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		JavaScriptCallBack script = (JavaScriptCallBack) shadowOf(webView).getJavascriptInterface("mopan");
		assertTrue(script.checkInstalled(pkg));
		assertEquals("1.0", script.getPackageVersion(pkg));
		script.openApp(pkg);
		assertEquals(pkg, shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
	}
}
