/*
 * Builds a download control from a circular progress ring, an image button centered on it and a
 * text label below, all driven by one app state. setStates stores the state, setProgress then
 * fills the ring and label, and finally the button background and state icon are chosen. The six
 * state icons are loaded into a static array shared by every instance. Clicks on the inner button
 * are routed back to whatever listener was set on this view.
 */
package com.norbevik.plugin.spot.smart.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.smart.appbean.AppState;
import com.norbevik.plugin.spot.smart.other.DimValueWrap;
import com.norbevik.plugin.spot.smart.other.ImagerAssertResourceMan;

import java.util.HashMap;
import java.util.Map;

/**
 * 带进度控制的按钮
 * @ClassName: ProgressButton 
 */
public class ProgressButton extends FrameLayout {
	//按钮状态
	private AppState state = AppState.APP_NOT_INSTALLED;
	
	//按钮状态对应要显示的字符
	private Map stateLabels;
	
	//圆形进度控件
	private RoundProgressView progressView;
	
	//点击按钮
	private ProgressImageButton actionButton;
	
	//当前进度
	private float progress = 0.0f;
	
	//按钮状态对应的 Bitmap
	private static Bitmap[] stateBitmaps;
	
	/**
	 * Shows either the download percentage or the state's text from stateLabels.
	 */
	private TextView label;
	
	private AppBean appBean;
	
	/**
	 * Kept separately so ProgressClickListener can forward inner button clicks to it.
	 */
	private OnClickListener clickListener;
	 @Override
	public void setOnClickListener(OnClickListener onClickListener) {
		this.clickListener = onClickListener;
		super.setOnClickListener(onClickListener);
	}
	/**
	 * 设置进度值
	 */
	public void setProgress(float _progress) {
		// Progress is kept only while downloading or paused; any other state resets the ring to
		// empty.
		if (this.state == AppState.APP_DOWNLOADING || this.state == AppState.APP_DOWNLOAD_PAUSE) {
			this.progress = _progress;
			progressView.setProgress(_progress);
		} else {
			this.progress = 0f;
			progressView.setProgress(0);
		}
		
		String progressStr;
		if (this.state == AppState.APP_DOWNLOADING) {
			// The percentage is truncated, so 37.8 shows as "37%"; a paused download shows its
			// state text instead.
			progressStr = (int) this.progress + "%";
		} else {
			progressStr = (String) stateLabels.get(this.state);
		}
		this.label.setText(progressStr);
	}
	
	public void setStates(AppState _states, float _progress) {
		// The state must be set before setProgress runs, because setProgress reads it to decide
		// whether progress is kept.
		this.state = _states;
		this.progress = _progress;
		setProgress(progress);
		
		this.actionButton.setEnabled(true);
		// Installed apps get a single disabled-looking background, yet the button stays enabled.
		if(this.state != AppState.APP_INSTALLED) {
			this.actionButton.setBackgroundDrawable("progress_but_normal.png", "progress_but_sel.png");
		} else {
			this.actionButton.setBackgroundDrawable("progress_button_disable_bg.png");
		}
		if (ProgressButton.stateBitmaps != null && ProgressButton.stateBitmaps[0] != null) {
			// Icons are indexed by the state's ordinal, so every state's ordinal has to be below
			// six.
			actionButton.setImageBitmap(ProgressButton.stateBitmaps[this.state.ordinal()]);
			return;
		}
		// When the cache is missing or its first icon is null, the array is rebuilt and the icon
		// is not changed on this call.
		ProgressButton.stateBitmaps = null;
		loadStateBitmaps();
	}
	
	public ProgressButton(Context context) {
		super(context);
		loadStateBitmaps();
		this.stateLabels = new HashMap();
		stateLabels.put(AppState.APP_CAN_UPDATE, "升级");
		stateLabels.put(AppState.APP_DOWNLOAD_PAUSE, "继续");
		stateLabels.put(AppState.APP_DOWNLOADED_NOT_INSTALL, "安装");
		stateLabels.put(AppState.APP_DOWNLOADING, "下载中");
		stateLabels.put(AppState.APP_INSTALLED, "已安装");
		stateLabels.put(AppState.APP_NOT_INSTALLED, "下载");
		FrameLayout.LayoutParams flp;
		// Vertical column with the ring-and-button stack on top and the label centered below.
		LinearLayout line = new LinearLayout(getContext());
		line.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		line.setOrientation(LinearLayout.VERTICAL);
		//圆形进度条及下载按钮
		LinearLayout.LayoutParams llp = null;
		FrameLayout frameLayout = new FrameLayout(getContext());
		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		//圆形进度条
		progressView = new RoundProgressView(getContext());
		progressView.setLayoutParams(new FrameLayout.LayoutParams(
				DimValueWrap.wrapFloatToInt(getContext(), 35), DimValueWrap.wrapFloatToInt(getContext(), 35)));
		progressView.setId(10109);
		//进度条上的下载按钮
		flp = new FrameLayout.LayoutParams(DimValueWrap.wrapFloatToInt(getContext(), 34), DimValueWrap.wrapFloatToInt(getContext(), 34));
		flp.gravity = Gravity.CENTER;
		// The icon area is 20 square inside a 34 button over a 35 ring, all centered, with each
		// size passed through DimValueWrap.
		FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(DimValueWrap.wrapFloatToInt(getContext(), 20), DimValueWrap.wrapFloatToInt(getContext(), 20));
		flp1.gravity = Gravity.CENTER;
		actionButton = new ProgressImageButton(getContext(), flp1); 
		actionButton.setLayoutParams(flp);
		actionButton.setBackgroundDrawable("progress_but_normal.png", "progress_but_sel.png");
		actionButton.setId(10108);
		// The forwarding listener looks up the listener set on this view at click time, so a
		// listener set later still receives inner button clicks.
		actionButton.setOnClickListener(new ProgressClickListener(this));
		frameLayout.addView(progressView);
		frameLayout.addView(actionButton);
		line.addView(frameLayout);
		//下载状态文字提示
		this.label = new TextView(getContext());
		llp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		this.label.setLayoutParams(llp);
		this.label.setTextColor(Color.parseColor("#666666"));
		this.label.setTextSize(12);
		this.label.setId(10110);
		line.addView(this.label);
		
		this.addView(line, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

	}
	@Override
	protected void onDetachedFromWindow() {
		// Ends with the shared array set to null, so the next construction or setStates reloads
		// the icons; because it is static, this affects other instances too.
		if(ProgressButton.stateBitmaps != null){
			ProgressButton.stateBitmaps = new Bitmap[6];
			for(int i=0; i<6; i++ ){
				Bitmap bt = ProgressButton.stateBitmaps[i];
				if(bt != null){
					bt.recycle();
				}
			}
			ProgressButton.stateBitmaps = null;
		}
		super.onDetachedFromWindow();
	}
	private void loadStateBitmaps() {
		// Loads only when no array exists, reading files numbered 0 to 5 through
		// ImagerAssertResourceMan.
		if (ProgressButton.stateBitmaps == null) {
			ProgressButton.stateBitmaps = new Bitmap[6];
			for (int i = 0; i < 6; i++) {
				String f = String.format("dianjin_orange_progress_state%s.png",
						String.valueOf(i));
				stateBitmaps[i] = ImagerAssertResourceMan.getBitmap(
						getContext(), f);
			}
		}
	}
	public void setAppBean(AppBean appBean) {
		this.appBean = appBean;
	}
	public AppBean getAppBean() {
		return appBean;
	}
	public static View.OnClickListener getClickListener(ProgressButton button){
		// Returns null when either the button or its stored listener is null.
		if(button!=null && button.clickListener!=null){
			return button.clickListener;
		}
		return null;
	}
}
