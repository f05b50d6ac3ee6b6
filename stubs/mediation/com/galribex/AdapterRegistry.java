// Stand-in for the mediation SDK (an outside program): only what MopanAdapter and the example use.
package com.galribex;

import java.util.HashMap;
import java.util.Map;

import com.galribex.adapters.AdViewAdapter;

/**
 * Keeps the adapter class of each ad network type.
 */
public class AdapterRegistry {
	private final Map<Integer, Class<? extends AdViewAdapter>> adapters = new HashMap<Integer, Class<? extends AdViewAdapter>>();

	public void registerAdapter(int networkType, Class<? extends AdViewAdapter> adapterClass) {
		adapters.put(networkType, adapterClass);
	}

	public Class<? extends AdViewAdapter> getAdapter(int networkType) {
		return adapters.get(networkType);
	}
}
