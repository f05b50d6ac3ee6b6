/*
 * A compound view that shows an action button above a small line of red text, stacked in a
 * vertical LinearLayout inside this FrameLayout. Callers attach an AppBean with setAppBean and
 * then call setStates. setStates picks the button label from the bean's install state and, when
 * the SDK profile allows it, fills the red line with the bean's money value and credit title.
 * Click listeners set on this view are passed on to the inner button.
 */
package com.norbevik.plugin.spot.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.smart.appbean.AppState;
import com.norbevik.plugin.spot.utils.MopanSDKClientProfile;

import java.util.HashMap;
import java.util.Map;

public class DownloadActionButton extends FrameLayout {

	private OnClickListener clickListener;

	private AppBean appBean;

	/**
	 * Holds the last value passed to setStates; the label is chosen from the bean's own install
	 * state, not from this field.
	 */
	private AppState state = AppState.APP_NOT_INSTALLED;

	private TextView moneyText;
	
	/**
	 * Per-instance label lookup keyed by AppState, filled in the constructor and read only by
	 * setStates.
	 */
	private Map labelMap = new HashMap();

	private Button actionButton;
	
	/**
	 * Static, so every instance shares these two drawables, and each constructor call reapplies
	 * the same corner radii to them.
	 */
	private static GradientDrawable normalBackground;
	
	private static GradientDrawable pressedBackground;
	
	static{
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.rgb(224, 232, 232),Color.rgb(250, 250, 250),Color.rgb(224, 232, 232)});

		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] { Color.rgb(255, 185, 15),Color.rgb(255, 185, 15),Color.rgb(255, 185, 15)});
	}

	public DownloadActionButton(Context context) {
		super(context);
		labelMap.put(AppState.APP_CAN_UPDATE, "升级");
		labelMap.put(AppState.APP_DOWNLOAD_PAUSE, "继续");
		labelMap.put(AppState.APP_DOWNLOADED_NOT_INSTALL, "安装");
		labelMap.put(AppState.APP_DOWNLOADING, "下载中");
		labelMap.put(AppState.APP_INSTALLED, "打开");
		labelMap.put(AppState.APP_NOT_INSTALLED, "下载");
		LinearLayout linearLayout = new LinearLayout(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout linearLayout1 = new LinearLayout(getContext());
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		param.gravity = Gravity.CENTER;
		param.topMargin = 5;
		linearLayout1.setLayoutParams(param);

		actionButton = new Button(getContext());
		// The ids 11110 for the button and 11111 for the red text are the same in every instance.
		actionButton.setId(11110);

		// 圆角背景选择器
		float radius = 5f;

		float[] outerR = new float[] { radius, radius, radius, radius, radius,radius, radius, radius, };
		if (normalBackground != null) {
			normalBackground.setCornerRadii(outerR);
		}
		if (pressedBackground != null) {
			pressedBackground.setCornerRadii(outerR);
		}

		// Entries are matched in order and the first hit wins, so pressed-and-enabled must come
		// before focused and enabled; the empty set catches every other state.
		StateListDrawable stateListDrawable = new ButtonBorderDrawable(this,actionButton, 5.0f);
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed,android.R.attr.state_enabled }, pressedBackground);
		stateListDrawable.addState(new int[] { android.R.attr.state_focused,android.R.attr.state_enabled }, normalBackground);
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled },normalBackground);
		stateListDrawable.addState(new int[] {}, normalBackground);
		actionButton.setBackgroundDrawable(stateListDrawable);

		// 文字颜色选择器
		ColorStateList colorList = new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_focused, },
				new int[1]

		}, new int[] { Color.WHITE, Color.WHITE, Color.rgb(80, 152, 192) });
		actionButton.setTextColor(colorList);
		actionButton.setPadding(14, 6, 14, 6);
		actionButton.setFocusable(false);
		
		if(clickListener != null)
			actionButton.setOnClickListener(clickListener);

		linearLayout1.addView(actionButton);

		linearLayout.addView(linearLayout1);

		moneyText = new TextView(getContext());
		LinearLayout.LayoutParams moneyParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		moneyParam.gravity = Gravity.CENTER_HORIZONTAL;
		moneyText.setLayoutParams(moneyParam);
		moneyText.setTextColor(Color.RED);

		moneyText.setTextSize(12);

		moneyText.setId(11111);
		
		linearLayout.addView(moneyText);

		this.addView(linearLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
	}
	
	/**
	 * Stores the listener and hands it to the inner button, which is where taps land; the frame
	 * itself is given no listener.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
		if(actionButton != null)
			actionButton.setOnClickListener(clickListener);
	}

	public void setAppBean(AppBean appBean) {
		this.appBean = appBean;
	}
	

	public AppBean getAppBean() {
		return appBean;
	}

	/**
	 * The argument is stored first, but nothing else changes until setAppBean has supplied a bean.
	 * APP_NOT_INSTALLED shows the bean's action text; downloading, downloaded, updatable and
	 * installed use labelMap; any other state, such as a paused download, leaves the current text.
	 */
	public void setStates(AppState state) {
		this.state = state;
		if (appBean == null) {
			return;
		}

		if (actionButton != null) {
			if (appBean.getAppInstallState() == AppState.APP_NOT_INSTALLED) {
				actionButton.setText(appBean.getAppAction());
			} else if (appBean.getAppInstallState() == AppState.APP_DOWNLOADING ||
					appBean.getAppInstallState() == AppState.APP_DOWNLOADED_NOT_INSTALL ||
					appBean.getAppInstallState() == AppState.APP_CAN_UPDATE ||
					appBean.getAppInstallState() == AppState.APP_INSTALLED) {
				
					actionButton.setText((String)labelMap.get(appBean
							.getAppInstallState()));
			}
		}

		if (moneyText != null) {
						
			// Filled only when the profile flag is on and the app is neither installed nor
			// updatable; otherwise the existing text stays. For example, a money value of 20 gives
			// "+20" followed by the credit title.
			if (MopanSDKClientProfile.getInstance().isVisibleApkPoints_InAppList
					&& (appBean.getAppInstallState() != AppState.APP_INSTALLED
							&& appBean.getAppInstallState() != AppState.APP_CAN_UPDATE)) {
				
				moneyText.setText("+" + appBean.getMoney()
						+ MopanSDKClientProfile.getInstance().creditTitle);			
			}
		}
	}
	
	/**
	 * Returns null both for a null view and for a view that has no listener.
	 */
	public static OnClickListener getClickListener(DownloadActionButton view){
		if(view != null && view.clickListener != null){
			return view.clickListener;
		}
		return null;
	}

	/**
	 * Returns APP_NOT_INSTALLED until setStates is first called.
	 */
	public AppState getStates() {
		return state;
	}

}
