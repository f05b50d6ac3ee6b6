/*
 * Holds the latest spot ad bean in the static mBean and starts its banner download. LoadSpotAds
 * rejects a null bean, queues a BannerImageLoader on the short thread pool and returns the adReady
 * flag that loaders set; parseStatus reads a status flag from a server reply.
 */
package com.solnetra.sdk.test;

import com.norbevik.plugin.spot.MopanManifest;
import com.solnetra.sdk.MopanResBean;
import com.solnetra.sdk.utils.MopanLogcat;
import com.solnetra.sdk.utils.MopanThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MopanLoadSpotAds {
    private static MopanLoadSpotAds instance = null;
    private boolean status = true;
 
    public static MopanResBean mBean;
 
    public static MopanLoadSpotAds getInstace() {
        if (instance == null)
            instance = new MopanLoadSpotAds();
        return instance;

    }
 
    volatile boolean adReady = false;

    public boolean LoadSpotAds(MopanResBean loadBean) {
        mBean = loadBean;

        if (mBean == null) {
            // A null bean also sets the MopanManifest flag and atomic fields to true before
            // returning false.
            MopanManifest.flag = true;
            MopanManifest.atomic = true;
            MopanLogcat.e("解析bean对象为空");
            return false;
        }

        String picUrl = String.valueOf(mBean.getOrientation()) + mBean.getID();
        
        if (mBean.getBannerPicUrl() == null || picUrl == null) {
            MopanLogcat.e("picUrl不存在");
            return false;
        }

        // 异步下载横幅图片
        MopanThreadManager.getInstance().createShortPool().execute(new BannerImageLoader(this, mBean));

        // This is adReady as it stands now; the loader just queued sets it later on a pool thread.
        return adReady;
    }
      
    public MopanResBean parseSplashAd() {
        return null;
    }
    
    public boolean parseStatus(JSONObject jsonObjSub) {
        if (jsonObjSub == null) {
            return false;
        }
        
        try {
            // A missing or non-boolean status key is ignored, so the last stored value, initially
            // true, is returned.
            status = jsonObjSub.getBoolean("status");
        } catch (JSONException e) {
        }
        return status;
    }
     
}
