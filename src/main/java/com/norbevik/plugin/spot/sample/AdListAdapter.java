/*
 * Adapter that renders each MopanAdInfo in the shared list as a row built in code: an icon slot on
 * the left and, to its right, a line joining title and app action above the ad text. getCount and
 * getItem read straight from the list, so it must be non-null before the adapter is attached.
 */
package com.norbevik.plugin.spot.sample;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbevik.plugin.spot.MopanAdInfo;

import java.util.List;

final class AdListAdapter extends BaseAdapter{

	private Context context = null;
	private List items = null;

	public AdListAdapter(AdListActivity activity, Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {

		return items.size();
	}

	@Override
	public final Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {

		// Row ids are simply the positions.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Every call builds a new row; the recycled view argument is not reused.
		MopanAdInfo adInfo = (MopanAdInfo) items.get(position);
		RelativeLayout rv = new RelativeLayout(context);
		ImageView iv = new ImageView(context);
		// The id lets the text block's RIGHT_OF rule point at the icon.
		iv.setId(1);
		TextView title = new TextView(context);
		// The size and the padding are raw pixels, not scaled by density.
		iv.setLayoutParams(new ViewGroup.LayoutParams(75, 75));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		params.addRule(RelativeLayout.RIGHT_OF, iv.getId());
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		iv.setPadding(5, 5, 5, 5);
		title.setText(adInfo.title + "    " + adInfo.appAction);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		title.setPadding(10, 0, 0, 0);
		TextView text = new TextView(context);
		text.setText(adInfo.text);
		text.setPadding(10, 0, 0, 0);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(title);
		ll.addView(text);
		rv.addView(iv);
		rv.addView(ll, params);
		rv.setTag(rv);
		return rv;
	}
}
