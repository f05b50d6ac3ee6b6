// Stand-in for the mediation SDK (an outside program): only what MopanAdapter uses.
package com.galribex.core;

import android.util.Log;

public class Logger {
	public static void log(String msg) {
		Log.d("AdView", msg);
	}
}
