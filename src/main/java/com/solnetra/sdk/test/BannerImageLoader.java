package com.solnetra.sdk.test;

import android.graphics.Bitmap;

import com.solnetra.sdk.MopanResBean;
import com.solnetra.sdk.utils.MopanImageResource;

final class BannerImageLoader implements Runnable {
       private MopanLoadSpotAds owner;
       private MopanResBean bean;

       BannerImageLoader(MopanLoadSpotAds owner, MopanResBean bean) {
              this.owner = owner;
              this.bean = bean;
       }

       @Override
       public final void run() {
              // Loads the bean that was queued, even if a newer LoadSpotAds call has replaced mBean.
              // adReady tells whether the latest finished load got its image.
              Bitmap mBitmap = MopanImageResource.getInstance().getResourceImage(bean.getBannerPicUrl());
              this.owner.adReady = mBitmap != null;
       }
}
