/*
 * Sample activity that sets up the SolneTraManager singleton in onCreate: it initializes it with
 * an app ID and key, registers itself as the ISpotNotifier, turns off ad preloading and sets a
 * user ID. A button click goes through ShowSpotsClickListener to showAppSpots, and the three
 * notifier callbacks only write log lines.
 */
package com.solnetra.sdk.sample;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solnetra.sdk.ISpotNotifier;
import com.solnetra.sdk.SolneTraManager;

public class MopanSample extends Activity implements ISpotNotifier {
	private Button spotButton; // 全屏插屏显示按钮
	private TextView versionText; // sdk版本视图

	// 按钮事件，用于展示插屏
	private View.OnClickListener clickListener = new ShowSpotsClickListener(
			this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above has to run before this call, because Android throws if a
		// window feature is requested after content has been set.
		setContentView(R.layout.main);
		//加载sdk版本
		String sdkversion = SolneTraManager.getInstance(this).getSdkVersion();

		// 初始化SDK
		SolneTraManager.getInstance(this).init("10000", "0123456789");

		// 注册插屏监听
		SolneTraManager.getInstance(this).setListener(this);

		// 设置不预加载广告
		SolneTraManager.getInstance(this).setPreloadAds(false);

		// 设置userID
		SolneTraManager.getInstance(this).setUserID("333333333333");

		// 根据id拿到全屏按钮
		spotButton = (Button) findViewById(R.id.buttonShowID);
		// The listener keeps this activity and passes it to SolneTraManager on every click.
		spotButton.setOnClickListener(this.clickListener);

		// 获取版本号
		versionText = (TextView) findViewById(R.id.versionID);
		// The version string was read before init was called in this method, so it is whatever
		// getSdkVersion returned at that point.
		versionText.setText(sdkversion);
	}

	@Override
	public void onShowSuccess() {
		Log.e("way", "插屏成功打开");
	}

	@Override
	public void onShowFailed() {
		Log.e("way", "插屏打开失败");
	}

	@Override
	public void onSpotClosed() {
		Log.e("way", "插屏关闭");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
}
