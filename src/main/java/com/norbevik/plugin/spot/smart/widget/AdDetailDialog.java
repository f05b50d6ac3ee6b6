/*
 * Builds and shows a full-window app detail dialog from an AppBean. The layout has three parts: a
 * coloured header with icon, name, version and size; a scrolling white body with the description,
 * one screenshot, security badges and a provider line; and a bottom bar with two buttons.
 * ShowDialog creates a fresh MyDialog on each call and stores it. callBack, which MyDialog invokes
 * on the back key, dismisses it. When the screenshot is not on disk it is requested with this
 * object as the notifier, and onEventRequestImage hands the returned bitmap to a Handler.
 */
package com.norbevik.plugin.spot.smart.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norbevik.plugin.spot.MopanFileClassManager;
import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.smart.other.ImageTransform;

/**
 * Acts both as the back-key callback for its own MyDialog and as the notifier for its screenshot
 * request.
 */
public class AdDetailDialog implements IKeyBack, IRequestImageNotifier{
	
	Context context;
	AppBean appBean;
	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * constructs this dialog, and that thread must have a Looper.
	 */
	private final Handler handler = new Handler();
	/**
	 * Kept as a field rather than a local so the screenshot view outlives ShowDialog;
	 * onEventRequestImage posts a task that receives this instance.
	 */
	ImageView screenshotView;
	/**
	 * Replaced on every ShowDialog call and set to null by callBack.
	 */
	Dialog dialog;
	public AdDetailDialog(Context context) {
		this.context = context;
	}
	
	public void ShowDialog(AppBean appBean) {
		this.appBean = appBean;
		// The dialog must exist before the screenshot is sized below, because the target width is
		// read from its window's display.
		dialog = new MyDialog(context,this);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new android.view.WindowManager.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout layout1 = new LinearLayout(context);
		// Weight 0 keeps the header at its natural height, while the scroll view below with weight
		// 1 takes the rest.
		layout1.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0));	
		
		layout1.setBackgroundColor(Color.argb(255, 80, 152, 192));

		ImageView image = new ImageView(context);

		Bitmap bitmap = ImageTransform.getIconBitmap(appBean.getIconUrl());

		// With no icon bitmap the image view stays empty but still keeps its padding.
		if (bitmap != null) {

			// The icon is scaled to 40 units adjusted for screen density.
			image.setImageBitmap(ImageTransform.zoomBitmap(bitmap,
					ImageTransform.transformForDensity(context, 40)));
		}

		image.setScaleType(ScaleType.FIT_CENTER);

		image.setPadding(5, 5, 5, 5);

		layout1.addView(image);

		LinearLayout layoutName = new LinearLayout(context);
		layoutName.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams paramsName = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramsName.gravity = Gravity.CENTER_VERTICAL;
		layoutName.setLayoutParams(paramsName);

		TextView appName = new TextView(context);
		TextView appVerion = new TextView(context);
		TextView appSize = new TextView(context);
		LinearLayout layoutSize = new LinearLayout(context);

		appName.setText(appBean.getName());
		appName.setTextSize(18);
		appName.setTextColor(Color.YELLOW);
		appName.getPaint().setFakeBoldText(true);

		appVerion.setText("版本: " + appBean.getVersion());
		appVerion.setTextColor(Color.WHITE);

		appSize.setText("    大小: " + appBean.getFileSize());
		appSize.setTextColor(Color.WHITE);

		layoutSize.addView(appVerion);
		layoutSize.addView(appSize);

		layoutName.addView(appName);
		layoutName.addView(layoutSize);

		layout1.addView(layoutName);

		layout.addView(layout1);

		ScrollView scrollView = new ScrollView(context);
		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setBackgroundColor(Color.WHITE);
		// Weight 1 lets the body absorb all height left between the header and the button bar, so
		// both stay on screen when the text is long.
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		TextView textView = new TextView(context);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		textView.setPadding(10, 10, 10, 10);
		textView.setTextColor(Color.BLACK);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		
		screenshotView = new ImageView(context);
		
		Bitmap temp = null;
		// Only the first screenshot URL is used. A disk-cache hit is shown at once; a miss starts
		// a request whose result comes back through onEventRequestImage.
		if (appBean.getScreenshotshotsUrl() != null&&appBean.getScreenshotshotsUrl().size() > 0) {
			 temp = ImageTransform.getImageInDisk((String) appBean.getScreenshotshotsUrl().get(0));
			if(temp != null){
				// The target width is the display width minus 60, so a 480-pixel display gives
				// 420.
				screenshotView.setImageBitmap(ImageTransform.zoomBitmap(temp,dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 60));
			} else {
				ImageTransform.requestImage((String) appBean.getScreenshotshotsUrl().get(0),this);
			}
		}
		// temp is still null both when there are no screenshot URLs and on a disk miss, so the
		// bundled placeholder fills the view in either case.
		if(temp == null){
			screenshotView.setImageBitmap(ImageTransform.zoomBitmap(MopanFileClassManager.getBitmap("default_detail.png"),dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 60));
		}

		textView.setText(appBean.getDetail());
		textView.setTextSize(15);
			
		linearlayout.addView(textView);
		linearlayout.addView(screenshotView);
		
		TextView securityTitle = new TextView(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.topMargin = 10;
		securityTitle.setLayoutParams(param);
		securityTitle.setPadding(10, 0, 0, 0);
		securityTitle.setBackgroundColor(Color.argb(255, 80, 152, 192));
		securityTitle.getPaint().setFakeBoldText(true);
		securityTitle.setTextColor(Color.WHITE);
		securityTitle.setText("安全认证");	
		
		linearlayout.addView(securityTitle);
		
		
		LinearLayout securityLayout = new LinearLayout(context);		
		LinearLayout.LayoutParams securityLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		securityLayoutParam.gravity = Gravity.CENTER_VERTICAL;
		securityLayout.setLayoutParams(securityLayoutParam);
		
		ImageView image_360 = new ImageView(context);
		image_360.setPadding(10, 5, 5, 5);
		image_360.setImageBitmap(MopanFileClassManager.getBitmap("360.png"));
		securityLayout.addView(image_360);
		
		ImageView qq_safe = new ImageView(context);
		qq_safe.setPadding(5, 5, 5, 5);
		qq_safe.setImageBitmap(MopanFileClassManager.getBitmap("qq_safe.png"));
		securityLayout.addView(qq_safe);
		
		ImageView jingshan = new ImageView(context);
		jingshan.setPadding(5, 5, 5, 5);
		jingshan.setImageBitmap(MopanFileClassManager.getBitmap("jinshan.png"));
		securityLayout.addView(jingshan);
		
		linearlayout.addView(securityLayout);
		
		TextView safeNote = new TextView(context);
		safeNote.setTextColor(Color.BLACK);
		safeNote.setPadding(10, 0, 0, 5);
		safeNote.setText("本软件经过以上杀毒厂商认证，请放心使用。");
		
		linearlayout.addView(safeNote);
		
		TextView copyrightTitle = new TextView(context);
		copyrightTitle.setPadding(10, 0, 0, 0);
		copyrightTitle.setBackgroundColor(Color.argb(255,80,152,192));
		copyrightTitle.getPaint().setFakeBoldText(true);
    	copyrightTitle.setTextColor(Color.WHITE);    	
    	copyrightTitle.setText("版权声明");
		
		linearlayout.addView(copyrightTitle);
		
		TextView copyright = new TextView(context);
		copyright.setPadding(10, 0, 0, 20);
    	copyright.setTextColor(Color.BLACK);    
    	copyright.setText("本软件由" + appBean.getProvider() + "官方提供");
		
		linearlayout.addView(copyright);

		scrollView.addView(linearlayout);
		layout.addView(scrollView);

		LinearLayout layout2 = new LinearLayout(context);
		layout2.setBackgroundColor(Color.argb(255, 80, 152, 192));
		// One params object with weight 1 is shared by both buttons, so they split the bar's width
		// equally.
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
		param2.gravity = Gravity.CENTER_VERTICAL;
		param2.setMargins(5, 8, 5, 8);

		Button button = new Button(context);
		// Three equal colours make each gradient a solid fill: white normally and blue when
		// pressed.
		GradientDrawable _drawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						Color.WHITE, Color.WHITE, Color.WHITE });
		GradientDrawable _drawableOnFoucs = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						Color.parseColor("#187ab1"),
						Color.parseColor("#187ab1"),
						Color.parseColor("#187ab1") });

		button.setBackgroundDrawable(getSelector_bg(_drawable, _drawableOnFoucs));
		button.setTextColor(getSelector_text(Color.WHITE, Color.WHITE, Color
				.rgb(80, 152, 192)));
		button.setLayoutParams(param2);
		button.setPadding(0, 6, 0, 6);
		button.setText(appBean.getAppAction());
		button.setTextSize(20);
		// Both listeners receive this instance rather than the Dialog itself.
		button.setOnClickListener(new AdDownloadClickListener(this));

		Button button2 = new Button(context);
		button2.setBackgroundDrawable(getSelector_bg(_drawable,
				_drawableOnFoucs));
		button2.setTextColor(getSelector_text(Color.WHITE, Color.WHITE, Color
				.rgb(80, 152, 192)));
		button2.setLayoutParams(param2);
		button2.setPadding(0, 6, 0, 6);
		button2.setText("取消");
		button2.setTextSize(20);
		button2.setOnClickListener(new AdDismissClickListener(this));

		layout2.addView(button);
		layout2.addView(button2);

		layout.addView(layout2);

		// MyDialog.show resizes the window to the display before the dialog appears.
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * Rounds both drawables with radius 8 on every corner, using eight values as an x and y pair
	 * per corner. The passed objects are changed in place, so both buttons share them.
	 * StateListDrawable uses the first matching entry, so pressed-and-enabled must be added before
	 * enabled-only, and the empty set catches disabled buttons.
	 */
	public StateListDrawable getSelector_bg(GradientDrawable defaultBg,
			GradientDrawable checkedBg) {
		float[] outerR = new float[] { 8, 8, 8, 8, 8, 8, 8, 8, };
	
		if (defaultBg != null) {
			defaultBg.setCornerRadii(outerR);
		}
		if (checkedBg != null) {
			checkedBg.setCornerRadii(outerR);
		}
	
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, checkedBg);
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
				defaultBg);
		stateListDrawable.addState(new int[] {}, defaultBg);
		return stateListDrawable;
	}

	/**
	 * The first colour applies when pressed, the second when focused
	 * and the third otherwise. The single-zero int[1] entry comes last so it only matches after
	 * the pressed and focused specs fail.
	 */
	public ColorStateList getSelector_text(int pressedColor, int focusColor,
			int normalColor) {
		return new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_focused, },
				new int[1],
				
		}, new int[] { pressedColor, focusColor, normalColor });
	}

	/**
	 * Dismisses and drops the dialog; the null check turns a second back press or any later call
	 * into a no-op.
	 */
	@Override
	public void callBack() {
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * The bitmap is posted to handler whether isOK is true or false, so the task runs on the
	 * thread that built this dialog, not on the caller's thread.
	 */
	@Override
	public void onEventRequestImage(Boolean isOK, String url, Bitmap bitmap) {
		handler.post(new AdImageZoomTask(this, bitmap));		
	}	
	
}
