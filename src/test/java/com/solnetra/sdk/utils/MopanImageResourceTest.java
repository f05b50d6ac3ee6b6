package com.solnetra.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.norbevik.plugin.spot.MopanManifest;
import com.solnetra.sdk.MopanResBean;
import com.solnetra.sdk.SpotShowTest;
import com.solnetra.sdk.TestAdServer;
import com.solnetra.sdk.test.MopanLoadSpotAds;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The banner step: LoadSpotAds queues the banner download, which saves it under computeDiskname() and
 * sends the broadcast that LoadSpotAdsReceiver waits for.
 */
@RunWith(RobolectricTestRunner.class)
public class MopanImageResourceTest {
	private int received;
	private MopanResBean bean;

	@Before
	public void setUp() throws Exception {
		TestAdServer.start();
		TestAdServer.reset();
		Application app = RuntimeEnvironment.getApplication();
		MopanImageResource.mContext = app;
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received++;
			}
		}, new IntentFilter("image save local success"));
		bean = new MopanResBean();
		bean.setID(42);
		bean.setOrientation(1);
		bean.setBannerPicUrl(TestAdServer.base() + "/files/banner.png");
		new File(MopanSDCard.getImagesDir(), "142").delete();
	}

	/** Waits until the short pool has run the loader (MopanManifest.flag back to true) and the broadcasts arrived. */
	private void loadAndWait(int broadcasts) throws InterruptedException {
		MopanManifest.flag = false;
		MopanLoadSpotAds.getInstace().LoadSpotAds(bean);
		long end = System.currentTimeMillis() + 10000;
		while (!(MopanManifest.flag && received >= broadcasts) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void bannerIsSavedUnderItsDiskNameAndAnnounced() throws Exception {
		loadAndWait(1);

		assertEquals("142", MopanImageResource.computeDiskname());
		File saved = new File(MopanSDCard.getImagesDir(), "142");
		assertTrue(saved.isFile() && saved.length() > 0);
		assertNotNull(MopanImageResource.getInstance().getResourceImageByDisc());
		assertEquals(1, received);
		assertEquals(1, TestAdServer.requests("/files/banner.png").size());

		// a null bean (an unreadable reply) that comes before the queued loader runs leaves that load to finish
		CountDownLatch poolBusy = new CountDownLatch(1);
		for (int i = 0; i < 3; i++) {
			MopanThreadManager.getInstance().createShortPool().execute(() -> {
				try {
					poolBusy.await();
				} catch (InterruptedException e) {
				}
			});
		}
		MopanLoadSpotAds.getInstace().LoadSpotAds(bean);
		MopanLoadSpotAds.getInstace().LoadSpotAds(null);
		poolBusy.countDown();
		SpotShowTest.await(() -> received == 2);
		assertEquals(2, TestAdServer.requests("/files/banner.png").size());
	}

	@Test
	public void failedBannerEndsTheLoadWithoutBroadcast() throws Exception {
		TestAdServer.fail("banner.png");
		loadAndWait(0);

		assertTrue(MopanManifest.flag);
		assertFalse(new File(MopanSDCard.getImagesDir(), "142").exists());
		assertEquals(null, MopanImageResource.getInstance().getResourceImageByDisc());
		assertEquals(0, received);
	}
}
