// Stand-in for the mediation SDK (an outside program): only what MopanAdapter and the example use.
package com.galribex.adapters;

import java.lang.ref.WeakReference;

import android.content.Context;

import com.galribex.core.model.AdRation;
import com.galribex.screen.interstitial.AdInstlManager;

/**
 * Base of a network's adapter. The mediation SDK sets the ration and the manager before it calls the adapter.
 */
public abstract class AdViewAdapter {
	public AdRation ration;
	public WeakReference<?> adInstlMgr;

	public abstract void initAdapter(AdInstlManager adInstlManager, AdRation ration);

	/** Requests the network's ad. */
	public abstract void handle();

	/** The network has shown its interstitial; nothing more to do here. */
	public void showInstl(Context context) {
	}
}
