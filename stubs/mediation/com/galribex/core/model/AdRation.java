// Stand-in for the mediation SDK (an outside program): only what MopanAdapter and the example use.
package com.galribex.core.model;

/**
 * One network's slot in the mediation: its keys at that network.
 */
public class AdRation {
	public String key;
	public String key2;

	public AdRation(String key, String key2) {
		this.key = key;
		this.key2 = key2;
	}
}
