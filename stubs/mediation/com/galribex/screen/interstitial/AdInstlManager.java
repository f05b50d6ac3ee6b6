// Stand-in for the mediation SDK (an outside program): only what MopanAdapter and the example use.
package com.galribex.screen.interstitial;

import android.app.Activity;

/**
 * Runs the interstitial of one activity and hears from its adapter. The stand-in prints what it hears.
 */
public class AdInstlManager {
	public Activity activityReference;

	public AdInstlManager(Activity activity) {
		activityReference = activity;
	}

	/** The ad was closed. */
	public void AdDismiss() {
		hear("AdDismiss");
	}

	/** The network failed: the next one would be tried. */
	public void rotateThreadedPri() {
		hear("rotateThreadedPri");
	}

	protected void hear(String event) {
		System.out.println("AdInstlManager: " + event);
	}
}
