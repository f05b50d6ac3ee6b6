package com.solnetra.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.solnetra.sdk.pluginmgr.PlugInSpotCore;

/**
 * 通用类和广告位类(就自定义了)
 */
public class MpWallActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//空标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PlugInSpotCore.getInstance().activity_onCreate(this,savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		PlugInSpotCore.getInstance().activity_onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PlugInSpotCore.getInstance().activity_onSaveInstanceState(outState);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 先交给PlugInSpotCore处理按键，已处理则不再往下传
		if(PlugInSpotCore.getInstance().activity_onKeyDown(keyCode, event))
			return true;
		
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		PlugInSpotCore.getInstance().activity_onDestroy();
		super.onDestroy();
	}
    
}
