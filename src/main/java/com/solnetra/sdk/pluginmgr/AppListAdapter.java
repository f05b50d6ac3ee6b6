package com.solnetra.sdk.pluginmgr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norbevik.plugin.spot.smart.AppItemView;
import com.norbevik.plugin.spot.smart.appbean.AppBean;

import java.util.List;

/**
 * 应用列表，每行由AppItemView生成
 */
final class AppListAdapter extends BaseAdapter {

	private Activity activity;
	private List items;

	AppListAdapter(Activity activity, List items) {
		this.activity = activity;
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
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		return AppItemView.getInstance().getAdapterView(activity, (AppBean) items.get(position), 0, 0);
	}
}
