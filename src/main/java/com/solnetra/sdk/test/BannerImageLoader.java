package com.solnetra.sdk.test;

import android.graphics.Bitmap;

import com.solnetra.sdk.utils.MopanImageResource;

final class BannerImageLoader implements Runnable {
       private MopanLoadSpotAds owner;

       BannerImageLoader(MopanLoadSpotAds owner) {
              this.owner = owner;
       }

       @Override
       public final void run() {
              // Reads the static mBean when it runs, so a newer LoadSpotAds call may have replaced
              // it. adReady is only ever set to true here.
              Bitmap mBitmap = MopanImageResource.getInstance().getResourceImage(MopanLoadSpotAds.mBean.getBannerPicUrl());
              if (mBitmap != null)
                     this.owner.adReady = true;
       }
}
