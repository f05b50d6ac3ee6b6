// Stand-in for the mediation SDK (an outside program): only what MopanAdapter uses.
package com.galribex.screen;

import com.galribex.core.model.AdRation;

/**
 * Reports what an adapter's ad did.
 */
public abstract class AdReportManager {
	public abstract void reportImpression(AdRation ration);
}
