// Stand-in for the mediation SDK (an outside program): only what MopanAdapter uses.
package com.kuaiyou.util;

import android.util.Log;

public class LogUtil {
	public static void log(String msg) {
		Log.d("AdView", msg);
	}
}
