/*
 * Click handler that, on each click, asks the SolneTraManager instance obtained with the stored
 * activity to show app spots.
 */
package com.solnetra.sdk.sample;

import android.view.View;

import com.solnetra.sdk.SolneTraManager;

final class ShowSpotsClickListener implements View.OnClickListener {
	private MopanSample activity;

	ShowSpotsClickListener(MopanSample activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SolneTraManager.getInstance(this.activity).showAppSpots();
	}
}
