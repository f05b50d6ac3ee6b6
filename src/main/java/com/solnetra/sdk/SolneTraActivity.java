/*
 * Full-screen activity that shows one cached spot image with a close button and either a clickable
 * image or a download button, chosen by the bean's clickType. onCreate reads the bean from the
 * intent, loads the cached image from disk, scales it to 80% and builds a centred layout exactly
 * that size. If no image is cached it finishes at once and reports failure. A click reports to the
 * server and then opens a link or starts a download. onDestroy resets shared flags, deletes the
 * cached image file, can start the next preload, and calls onSpotClosed.
 */
package com.solnetra.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norbevik.plugin.spot.MopanManifest;
import com.solnetra.sdk.pluginmgr.PlugInSpotCore;
import com.solnetra.sdk.utils.AppPolicy;
import com.solnetra.sdk.utils.DensityUtil;
import com.solnetra.sdk.utils.MopanImageResource;
import com.solnetra.sdk.utils.MopanLogcat;
import com.solnetra.sdk.utils.MopanSDCard;
import com.solnetra.sdk.utils.MopanThreadManager;
import com.solnetra.sdk.utils.MyPlugInProfile;

import java.io.File;
import java.io.InputStream;

public class SolneTraActivity extends Activity {

    private Bitmap adBitmap;
    private Bitmap downloadBitmap;
    private Bitmap closeBitmap;
    private ISpotNotifier notifier;
    /**
     * Set to false when onCreate finishes for lack of an image, so onDestroy skips onSpotClosed;
     * onDestroy then sets it back to true.
     */
    private Boolean notifyOnDestroy = true;

    private int adWidth;
    private int adHeight;
    private int imageWidth;
    private int imageHeight;

    /**
     * onKeyDown swallows key events until this time. It is set to 2000 ms after the layout is
     * shown, so the back key does nothing for the first two seconds.
     */
    long clickBlockUntil;
    private boolean preloadAds;
    String beanId;
    MopanResBean bean;
    int clickType;

    private ImageView adImageView;
    private ImageButton downloadButton;
    private RelativeLayout contentLayout;
    private RelativeLayout rootLayout;



    /**
     * Each listener receives this activity. clickListener serves clickType 1 and 2,
     * bannerClickListener serves clickType 0, and closeListener serves the exit button.
     */
    private View.OnClickListener clickListener = new SpotModeClickListener(this);
    private View.OnClickListener closeListener = new ExitClickListener(this);
    private View.OnClickListener bannerClickListener = new ClickTypeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ScreenOrient returns 1 for portrait and 0 for landscape, and the requested orientation
        // is locked to match before the layout is built.
        int oritention = ScreenOrient(this);
        if(oritention == 1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if(oritention == 0){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Stays false while this activity lives, so SolneTraManager.startActvityByCache will not
        // start a second one; onDestroy sets it back to true.
        AppPolicy.activityFlag = false;

        //得到下载的图标png
        downloadBitmap = SolneTraActivity.getBitmap("download.png");
        //得到关闭的图标png
        closeBitmap = SolneTraActivity.getBitmap("close.png");
        //是否预加载广告
        preloadAds = MyPlugInProfile.getLoadSpotAds(this);
        // 得到MopanResBean
        bean = (MopanResBean) getIntent().getSerializableExtra("bean");
        // The bean extra must be present, since getID is called on it without a null check.
        beanId = String.valueOf(bean.getID());
        clickType  = bean.getClickType();
        adBitmap = MopanImageResource.getInstance().getResourceImageByDisc();

        if(adBitmap == null)
        {

            // 没有缓存图片时直接关闭，且不回调onSpotClosed
            notifyOnDestroy = false;
            // finish() does not end onCreate: the code below still runs and calls onShowFailed on
            // the notifier.
            finish();
            Log.e("way-bitmap", "null");
        }else{
            // For example, a 500x400 cached image becomes 400x320, and that size is used for both
            // the container and the image view.
            adBitmap = small(adBitmap);
            imageWidth = adBitmap.getWidth();
            imageHeight = adBitmap.getHeight();

            adWidth = imageWidth;
            adHeight = imageHeight;

            // These locals hide the fields of the same name but hold the same values.
            final int adWidth = this.adWidth;
            final int adHeight = this.adHeight;
            final int margin = DensityUtil.dip2px(SolneTraActivity.this, 6);

            // The exit button box is 50x40 dp and the download button box is 90x44 dp, converted
            // to pixels for the current screen density.
            final int iconWidth  = DensityUtil.dip2px(SolneTraActivity.this, 50);
            final int iconHeight  = DensityUtil.dip2px(SolneTraActivity.this, 40);

            final int center_iconWidth  = DensityUtil.dip2px(SolneTraActivity.this, 90);
            final int center_iconHeight  = DensityUtil.dip2px(SolneTraActivity.this, 44);

            rootLayout = new RelativeLayout(SolneTraActivity.this);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            rootLayout.setLayoutParams(rootLayoutParams);

            adImageView = new ImageView(SolneTraActivity.this);
            adImageView.setImageBitmap(adBitmap);
            adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            adImageView.setAdjustViewBounds(true);
            //
            //            // AD image view layout
            //
            RelativeLayout.LayoutParams contentLayoutParams;
            contentLayout = new RelativeLayout(SolneTraActivity.this);
            // The container is exactly the size of the scaled image and centred in the full-screen
            // root, so the buttons are placed relative to the image.
            contentLayoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            contentLayout.setLayoutParams(contentLayoutParams );
            rootLayout.addView(contentLayout, contentLayoutParams);

            RelativeLayout.LayoutParams imageViewLayoutParams;
            imageViewLayoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
            imageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            adImageView.setBackgroundColor(Color.WHITE);
            contentLayout.addView(adImageView, imageViewLayoutParams);
            //
            //            // Download button layout
            downloadButton= new ImageButton(SolneTraActivity.this);
            downloadButton.setImageBitmap(downloadBitmap);
            downloadButton.setScaleType(ImageView.ScaleType.FIT_XY);
            downloadButton.setAdjustViewBounds(true);
            // A fully transparent default background leaves only the icon visible.
            downloadButton.getBackground().setAlpha(0);
            RelativeLayout.LayoutParams downloadLayoutParams;
            downloadLayoutParams = new RelativeLayout.LayoutParams(center_iconWidth, center_iconHeight);
            downloadLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            downloadLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);

            contentLayout.addView(downloadButton, downloadLayoutParams);


            //
            //            // Exit button layout
            ImageButton exitButton = new ImageButton(SolneTraActivity.this);
            exitButton.setImageBitmap(closeBitmap);
            exitButton.getBackground().setAlpha(0);
            exitButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            exitButton.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams exitLayoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
            // The exit button has no layout rules, so it sits at the container's top-left corner.
            contentLayout.addView(exitButton, exitLayoutParams);
            setContentView(rootLayout);
            exitButton.setOnClickListener(closeListener);
            clickBlockUntil = System.currentTimeMillis() + 2000;

            //根据clickType确定是点击位图还是点击下载按钮
            switch(clickType)
            {
                // Types 0 and 1 hide the download button and make the whole image the click
                // target. Type 2 puts the click on the visible download button at the bottom
                // right. Any other value leaves only the exit button active.
                case 0 :
                    downloadButton.setVisibility(View.GONE);
                    adImageView.setOnClickListener(bannerClickListener);
                    break;
                case 1 :
                    downloadButton.setVisibility(View.GONE);
                    adImageView.setOnClickListener(clickListener);
                    break;
                case 2 :
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setOnClickListener(clickListener);
                    break;
                default :
                    break;
            }

            // The show is reported through reportClick, using AppPolicy.showSuccess instead of
            // clickSuccess.
            reportClick(AppPolicy.showSuccess);
        }

        // The notifier is read from PlugInSpotCore's static field; success is reported only when a
        // cached image existed.
        notifier = PlugInSpotCore.iSpotNotifier;
        if(notifier != null && adBitmap == null)
            notifier.onShowFailed();
        else if(notifier != null)
            notifier.onShowSuccess();
    }

    /**
     * 将图片缩小为原来的0.8倍
     */
    public Bitmap small(Bitmap bitmap) {
        // Scales both sides by 0.8 with filtering into a new bitmap, so a 1000x800 input gives
        // 800x640.
        Matrix matrix = new Matrix();
        matrix.postScale(0.8f,0.8f); //长和宽放大縮小的比例
        return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
    }
    /**
     * 点击、展示上报
     */
    final void reportClick(String report) {
        Log.e("way", "appId:" + bean.getID());
        // The report runs on a pool from MopanThreadManager rather than on the UI thread;
        // SpotsLogRunnable receives this activity and the report string.
        MopanThreadManager.getInstance().createShortPool().execute(new SpotsLogRunnable(this,report));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before clickBlockUntil, the base handling is skipped and false is returned, so the back
        // key cannot close the ad yet.
        if (System.currentTimeMillis() >= clickBlockUntil) {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Resetting these flags lets SolneTraManager.showAppSpots load and start an ad again.
        MopanManifest.flag = true;
        MopanManifest.downFlag = true;
        AppPolicy.activityFlag = true;
        // The preload setting comes from MyPlugInProfile, read in onCreate; when it is on, the
        // next load starts on the long-task pool.
        if(this.preloadAds){
            MopanThreadManager.getInstance().createLongPool().execute(new DestroyRunnable(this));

        }
        // 删除本地缓存的广告图片
        String strFilName = MopanImageResource.computeDiskname();
        File file = new File(MopanSDCard.getImagesDir().getPath()
                + "/" + strFilName);

        MopanLogcat.d("bitmap already delete");

        file.delete();

        // Whichever branch runs, notifyOnDestroy is true again afterwards.
        if(notifyOnDestroy){

            if(notifier != null)
            {

                notifier.onSpotClosed();
            }
                    }
        else{

            notifyOnDestroy = true;
        }

        super.onDestroy();
    }



    public static Bitmap getBitmap(String name)
    {
        Bitmap bitmap = null;
        try
        {
            // The icon is read as a class resource next to SolneTraActivity. Any failure,
            // including a missing resource, is swallowed and null is returned.
            InputStream in = SolneTraActivity.class.getResource(name).openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (Exception e)
        {
        }
        return bitmap;
    }

    @Override
    protected void onPause() {
        Log.e("way------------------", "jinripose");
        super.onPause();
    }

    public static int ScreenOrient(Activity activity) {
        int orientation;
        orientation = activity.getRequestedOrientation();
        // SCREEN_ORIENTATION_LANDSCAPE is 0 and SCREEN_ORIENTATION_PORTRAIT is 1, so an explicit
        // request is returned unchanged. Otherwise the display decides: 1080x1920 gives 1, and
        // 1920x1080 or an equal square gives 0.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            WindowManager windowManager = activity.getWindowManager();

            Display display = windowManager.getDefaultDisplay();

            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();

            // 宽小于高为竖屏(1)，否则横屏(0)
            orientation = screenWidth < screenHeight ? 1 : 0;
        }
        return orientation;
    }

    /**
     * 弹出确认下载对话框
     */
    static void showDownloadDialog(SolneTraActivity activity) {
        // Both buttons' listeners receive the activity; the dialog closes through the buttons or
        // by being cancelled.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(" 确认下载 ");
        builder.setPositiveButton("确定", new DialogConfirmListener(activity));
        builder.setNegativeButton("取消", new DialogCancelListener(activity));
        builder.create().show();
    }

    /**
     * 打开广告（确认框的确定按钮也调用此方法，不能再弹出确认框）
     */
    final void openAd() {
        // Calls the static openAd directly, with no confirmation dialog.
        openAd(this);
    }

    /**
     * 图片模式：先弹出确认下载对话框
     */
    final void showBigImageMode() {
        // Only shows the dialog; opening the ad is left to the dialog's confirm listener.
        showDownloadDialog(this);
    }

    /**
     * 点击上报后，按showType打开链接或下载应用
     */
    static void openAd(SolneTraActivity activity) {
        // The click is always reported first, then showType picks the action. Values other than 0
        // and 1 only report the click.
        activity.reportClick(AppPolicy.clickSuccess);
        if (activity.bean.getShowType() == 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The link is parsed as a URI and shown by whichever activity handles ACTION_VIEW for
            // it.
            intent.setData(Uri.parse(activity.bean.getLink()));
            activity.startActivity(intent);
        }
        if (activity.bean.getShowType() == 1) {
            Log.e("way", "link:" + activity.bean.getLink());
            PlugInSpotCore.getInstance().downloadApp(activity.bean.getLink(), activity.beanId,
                    activity.bean.getName(), activity.bean.getPackageName());
        }
    }

}
