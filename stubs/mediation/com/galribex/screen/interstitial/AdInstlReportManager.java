// Stand-in for the mediation SDK (an outside program): only what MopanAdapter uses.
package com.galribex.screen.interstitial;

import com.galribex.core.model.AdRation;
import com.galribex.screen.AdReportManager;

/**
 * Reports an interstitial's impressions to its manager.
 */
public class AdInstlReportManager extends AdReportManager {
	private final AdInstlManager manager;

	public AdInstlReportManager(AdInstlManager manager) {
		this.manager = manager;
	}

	@Override
	public void reportImpression(AdRation ration) {
		manager.hear("impression " + ration.key);
	}
}
