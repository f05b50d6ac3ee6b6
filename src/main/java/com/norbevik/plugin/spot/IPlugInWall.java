/*
 * Plug-in entry contract: init with app credentials, then dispatch named commands through execute
 * with two untyped parameters.
 */
package com.norbevik.plugin.spot;

import android.content.Context;

public interface IPlugInWall {
	String version();
	void init(Context context, String appId, String appSecret);
	Object execute(String command, Object param1, Object param2);
	void finish();
	void setUserActivity(Context context, String className);
}
