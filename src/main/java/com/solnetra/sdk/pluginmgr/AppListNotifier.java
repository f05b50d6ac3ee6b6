package com.solnetra.sdk.pluginmgr;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.norbevik.plugin.spot.customad.IAdWallRequestAdSourceNotifier;
import com.norbevik.plugin.spot.smart.ProgressLayout;

import java.util.List;

/**
 * 应用列表加载完成的回调：填充列表，隐藏进度
 */
final class AppListNotifier implements IAdWallRequestAdSourceNotifier {

	private Activity activity;
	private ListView listView;
	private ProgressLayout progressLayout;

	AppListNotifier(Activity activity, ListView listView, ProgressLayout progressLayout) {
		this.activity = activity;
		this.listView = listView;
		this.progressLayout = progressLayout;
	}

	@Override
	public final void onGetAdSource(List list) {
		progressLayout.setVisibility(View.GONE);
		listView.setAdapter(new AppListAdapter(activity, list));
	}

	@Override
	public final void onFailedGetAdSource(String desc) {
		progressLayout.setVisibility(View.GONE);
	}
}
