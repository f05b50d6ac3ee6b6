/*
 * Click handler for the inner image button that forwards the click to the listener set on the
 * owning ProgressButton, and does nothing if none is set.
 */
package com.norbevik.plugin.spot.smart.widget;

import android.view.View;

public class ProgressClickListener implements View.OnClickListener{
	private ProgressButton button;
	public ProgressClickListener(ProgressButton button){
		this.button = button;
	}
	public void onClick(View v) {
		View.OnClickListener clickListener = ProgressButton.getClickListener(this.button);
		if(clickListener!= null){
			clickListener.onClick(v);
		}
	}
}
