/*
 * Builds one list row for an app entirely in code: an icon on the left, the name and description
 * in the middle, and a download action button on the right. getAdapterView wires a touch listener
 * for press highlighting and click listeners for the row and the button, each given the shared
 * instance and the app bean. Row height, button width and icon size come from fixed pixel values
 * per density bucket, and the fallback branch applies to any density not listed.
 */
package com.norbevik.plugin.spot.smart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbevik.plugin.spot.customad.MopanImageResourceMan;
import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.smart.appbean.AppState;
import com.norbevik.plugin.spot.smart.other.DimValueWrap;
import com.norbevik.plugin.spot.smart.widget.DownloadActionButton;

public class AppItemView {

	private static AppItemView instance;
	/**
	 * Lazily creates one shared instance; the class has no other fields, so rows built by it share
	 * nothing else.
	 */
	public static AppItemView getInstance()
	{
		if(instance==null)
		{
			instance=new AppItemView();
		}
		return instance;
	}
	
	public View getAdapterView(Context context,AppBean appBean,int currentWidth,int currentHeight)
	{
		// Density bucket used below to pick the row height, button width and icon size.
		int densityDPI = SDKUtils.getDensityDpi(context);
		
		
		
		// Three gold shades from top to bottom, handed to the touch listener as the pressed
		// background.
		final GradientDrawable highlightDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						Color.parseColor("#FFD700"), Color.parseColor("#FFB90F"),
						Color.parseColor("#FFD700") });

		
		RelativeLayout mainLayout = null;
		try {	
			mainLayout=new RelativeLayout(context);
			// A zero width or height replaces both values: width becomes the display width, and
			// height a fixed value per density. For example, DENSITY_HIGH gives 40 pixels, while
			// any unlisted density, such as the default, gives 160.
			if(currentWidth==0||currentHeight==0)
			{
				// This branch needs the context to be an Activity for the cast to succeed.
				currentWidth=((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
					
				if(densityDPI == DisplayMetrics.DENSITY_XHIGH)
				{
					currentHeight = 55;
				}
				else if(densityDPI == DisplayMetrics.DENSITY_HIGH)
				{
					currentHeight = 40;
				}
				else if(densityDPI == DisplayMetrics.DENSITY_XXHIGH)
				{
					currentHeight = 115;
				}
				else
				{
					currentHeight = 160;
				}
			}
			mainLayout.setLayoutParams(new AbsListView.LayoutParams(
					currentWidth, currentHeight));
			
			
			
			
			RelativeLayout itemLayout=new RelativeLayout(context);
			// The item_bg drawable is looked up by name in the host package; a result of 0 means
			// it is absent, and the row then keeps default params and no background.
			int id = context.getResources().getIdentifier("item_bg","drawable", context.getPackageName());
			if (id != 0) {
				itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));
				itemLayout.setBackgroundResource(id);
			}
			itemLayout.setPadding(0, 0, 0, 0);
			ImageView iconImageView=new ImageView(context);
			// Ids 1 and 3 are the anchors for the text block's RIGHT_OF and LEFT_OF rules below.
			iconImageView.setId(1);
			iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);		
			
			String iconUrl=appBean.getIconUrl();
			// Without an icon URL the image stays empty but still takes the icon size chosen
			// later.
			if(iconUrl!=null)
			{
				Bitmap iconBitmap = MopanImageResourceMan.getInstance().getResourceImage(iconUrl);
				iconImageView.setImageBitmap(iconBitmap);
				iconImageView.setPadding(5, 5, 5, 5);
			}
			
			LinearLayout textLayout=new LinearLayout(context);
			textLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));
			textLayout.setOrientation(LinearLayout.VERTICAL);			
			textLayout.setId(2);
			RelativeLayout itemTextBgView = new RelativeLayout(context);
			
			
			TextView textTextView=new TextView(context);
			textTextView.setId(2);
			textTextView.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			textTextView.setText(appBean.getName());
			
			textTextView.setTextSize(18);
			textTextView.setTextColor(Color.BLACK);
			textTextView.setPadding(10, 0, 0, 0);
			
			itemTextBgView.addView(textTextView);
			TextView descTextView=new TextView(context);
			descTextView.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			
			descTextView.setText(appBean.getDesc());
			descTextView.setPadding(10, 0, 0, 0);
			descTextView.setTextColor(Color.GRAY);
			textLayout.addView(itemTextBgView);
			textLayout.addView(descTextView);
			int buttonWidth=0;
			// The button width is set per density below, for example 60 pixels for DENSITY_XHIGH
			// and 120 for any unlisted density; the height fills the parent.
			int buttonHeight=ViewGroup.LayoutParams.MATCH_PARENT;
			
			//取按钮宽度
			if (densityDPI == DisplayMetrics.DENSITY_XHIGH) {
				buttonWidth = 60;
			} else if (densityDPI == DisplayMetrics.DENSITY_HIGH) {
				buttonWidth = 30;
			} else if (densityDPI == DisplayMetrics.DENSITY_XXHIGH) {
				buttonWidth = 90;
			} else {
				buttonWidth = 120;
			}
			
			LinearLayout buttonLayout=new LinearLayout(context);
			
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.setGravity(Gravity.CENTER);
			buttonLayout.setId(3);
			
			RelativeLayout buttonMainLayout=new RelativeLayout(context);
			buttonMainLayout.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
			
			int margin = DimValueWrap.wrapFloatToInt(context, 2f);
			
			// The button width comes from DimValueWrap applied to 45f; the button is right-aligned
			// and vertically centered, with the small margin from above.
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(DimValueWrap.wrapFloatToInt(context, 45f), ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);			
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.rightMargin = margin;
			
			DownloadActionButton button = new DownloadActionButton(context);
			
			button.setLayoutParams(layoutParams);
			button.setId(10009);
			
			button.setAppBean(appBean);
			// Every row's button starts in the not-installed state.
			button.setStates(AppState.APP_NOT_INSTALLED);
			button.setOnClickListener(new AppActionClickListener(this, appBean, context));
			
			buttonMainLayout.addView(button, buttonParams);
			disableBaselineOnOldSdk(buttonLayout);
			buttonLayout.addView(buttonMainLayout);
			
			RelativeLayout.LayoutParams iconParams;
			
			// Icon square size per density: XXHIGH 75, XHIGH 50, HIGH 36, otherwise 90 pixels.
			if (densityDPI == DisplayMetrics.DENSITY_XXHIGH) {
				iconParams = new RelativeLayout.LayoutParams(75, 75);
			} else if (densityDPI == DisplayMetrics.DENSITY_XHIGH) {
				iconParams = new RelativeLayout.LayoutParams(50, 50);
			} else if (densityDPI == DisplayMetrics.DENSITY_HIGH) {
				iconParams = new RelativeLayout.LayoutParams(36, 36);
			} else {
				iconParams = new RelativeLayout.LayoutParams(90, 90);
			}
			
			
			iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			iconParams.leftMargin=5;
			
			// The text block fills the space between the icon and the button column.
			RelativeLayout.LayoutParams textLayoutParams=new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			textLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconImageView.getId());
			textLayoutParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());
			textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			
			RelativeLayout.LayoutParams buttonLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.FILL_PARENT);
			buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						
			itemLayout.addView(iconImageView, iconParams);		
			itemLayout.addView(buttonLayout, buttonLayoutParams);
			itemLayout.addView(textLayout,textLayoutParams);
			
			
			mainLayout.addView(itemLayout);
			
			//增加监听事件
			itemLayout.setOnTouchListener(new AppItemTouchListener(this, highlightDrawable)); //触屏
			itemLayout.setOnClickListener(new AppDetailClickListener(this, appBean, context)); //单击


		} catch (Exception ex) {  }		
		// Any exception inside the try is swallowed, and the caller then gets whatever mainLayout
		// holds: a partly built row, or null if creating the layout itself failed.
		return mainLayout;
	}
	
	/**
	 * Turns off baseline alignment for the button column on platform levels up to ECLAIR.
	 */
	private static void disableBaselineOnOldSdk(LinearLayout linearLayout)
	{
		// If the SDK string cannot be parsed, FROYO is assumed; it is above ECLAIR, so baseline
		// alignment stays on.
		int sdkVersion=Build.VERSION_CODES.FROYO;
		try
		{
			sdkVersion=Integer.valueOf(Build.VERSION.SDK);
		}
		catch(Exception e)
		{
			
		}
		if(sdkVersion<=Build.VERSION_CODES.ECLAIR)
		{
			linearLayout.setBaselineAligned(false);
		}
	}
}
