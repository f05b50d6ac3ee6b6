/*
 * Handles taps on the sample ad list by sending the tapped ad's id to MopanWALL.
 */
package com.norbevik.plugin.spot.sample;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.norbevik.plugin.spot.MopanAdInfo;
import com.norbevik.plugin.spot.MopanWALL;

final class AdClickListener implements OnItemClickListener{
	private AdListActivity activity = null;

	AdClickListener(AdListActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Relies on the row position matching the index in activity.adList, the same list the
		// adapter renders.
		MopanAdInfo info = (MopanAdInfo)activity.adList.get(position);
		MopanWALL.requestAdEffect(info.getAdId());
	}
}
