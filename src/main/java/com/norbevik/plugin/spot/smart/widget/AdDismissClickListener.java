package com.norbevik.plugin.spot.smart.widget;

import android.view.View;

final class AdDismissClickListener implements View.OnClickListener {
	private AdDetailDialog dialog;
	
	AdDismissClickListener(AdDetailDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		// Closes the dialog, then runs the detail cleanup (callBack).
		this.dialog.dialog.dismiss();
		this.dialog.callBack();
	}
}
