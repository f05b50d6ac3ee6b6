package com.solnetra.sdk.sample;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetra.sdk.MopanResBean;
import com.solnetra.sdk.SolneTraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the sample app under Robolectric against the served ad-server stand-in (README), clicks its show
 * button, waits until the ad screen opens and prints what it shows. Run on demand, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class MopanSampleLauncher {

	@Test
	public void run() throws Exception {
		System.setProperty("mopan.reqHost",
				System.getProperty("mopan.reqHost", "http://127.0.0.1:8765/appscore4"));
		MopanSample sample = Robolectric.buildActivity(MopanSample.class).setup().get();
		System.out.println("MopanSample: SDK version " + ((TextView) sample.findViewById(R.id.versionID)).getText()
				+ ", button \"" + ((TextView) sample.findViewById(R.id.buttonShowID)).getText() + "\"");
		Intent shown = null;
		for (long end = System.currentTimeMillis() + 30000; shown == null && System.currentTimeMillis() < end;) {
			sample.findViewById(R.id.buttonShowID).performClick();
			for (int i = 0; i < 50 && shown == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
				shown = shadowOf(sample).getNextStartedActivity();
			}
		}
		if (shown == null) {
			throw new AssertionError("no ad screen opened: is the stand-in served at " + System.getProperty("mopan.reqHost") + "?");
		}
		MopanResBean bean = (MopanResBean) shown.getSerializableExtra("bean");
		SolneTraActivity ad = Robolectric.buildActivity(SolneTraActivity.class, shown).setup().get();
		System.out.println(shown.getComponent().getShortClassName() + ": ad " + bean.getID() + " \"" + bean.getName()
				+ "\", click type " + bean.getClickType() + ", show type " + bean.getShowType());
		print(ad.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		String what = view.getClass().getSimpleName();
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		if (image instanceof BitmapDrawable) {
			what += " image " + ((BitmapDrawable) image).getBitmap().getWidth() + "x"
					+ ((BitmapDrawable) image).getBitmap().getHeight();
		}
		if (view.hasOnClickListeners()) {
			what += " (clickable)";
		}
		System.out.println(indent + what);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
