/*
 * A title-less Dialog that passes the back key to an IKeyBack instead of closing itself. Before
 * showing, it stretches its window to the display size.
 */
package com.norbevik.plugin.spot.smart.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class MyDialog extends Dialog {

	private IKeyBack keyBack;
	public MyDialog(Context context,IKeyBack keyBack) {
		super(context);
		this.keyBack = keyBack;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed; the dialog only closes if the callback dismisses it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if(keyBack != null)
				this.keyBack.callBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	public void show(){
		int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = width;
		// Width is the full display width and height is the display height minus 50, so an
		// 800-pixel-high display gives 750.
		lp.height = height - 50;
		getWindow().setAttributes(lp);
		
		super.show();
	}
	
	public void dismiss(){
		super.dismiss();
	}
	
}
