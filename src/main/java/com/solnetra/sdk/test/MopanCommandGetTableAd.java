/*
 * Builds and sends the table ad request. loadreqAdUrl collects device, app and screen parameters
 * through getRequestParams, posts them with MopanHttpClient.postUnencodeData to the URL from
 * MopanReqUrlMan.getTableAd, keeps the JSON reply in tableAdResponse and returns it. getInstance
 * builds a new object on every call, so a stored response can only be reached through the same
 * reference that made the request.
 */
package com.solnetra.sdk.test;

import com.norbevik.plugin.spot.MopanManifest;
import com.norbevik.plugin.spot.engine.MopanHttpClient;
import com.norbevik.plugin.spot.engine.MopanReqUrlMan;
import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.solnetra.sdk.pluginmgr.AppProfile;
import com.solnetra.sdk.utils.MopanLogcat;
import com.solnetra.sdk.utils.MopanScreenUtils;
import com.solnetra.sdk.utils.ProFiles;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MopanCommandGetTableAd {
    private JSONObject tableAdResponse;
    private static MopanCommandGetTableAd instance = null;

    private MopanCommandGetTableAd() {

    }

    public static MopanCommandGetTableAd getInstance() {
        instance = new MopanCommandGetTableAd();
        return instance;
    }

    /*
     * 请求插屏广告 post方法
     */
    public JSONObject loadreqAdUrl() {

        String url = MopanReqUrlMan.getTableAd();
        ArrayList arrayList = getRequestParams("");
        MopanHttpClient mopanHttpClient = new MopanHttpClient();
        tableAdResponse = mopanHttpClient.postUnencodeData(url, arrayList);

        return tableAdResponse;
    }

    /*
     * 初始化接收params
     */
    protected ArrayList getRequestParams(String adUrl) {
        // Parameters go out in this order: imei, productId, type, sysVer, versoft, height, width,
        // netChannel, orientation; device values come from MopanSDKDeviceProfile and app values
        // from ProFiles.
        ArrayList arrayList = new ArrayList();
        arrayList
                .add(new BasicNameValuePair("imei", String
                        .valueOf(MopanSDKDeviceProfile.getInstance().imei)));
        arrayList.add(new BasicNameValuePair("productId",
                ProFiles.getInstance().getAppProdId()));
        arrayList.add(new BasicNameValuePair("type", String
                .valueOf(ProFiles.getInstance().type)));
        arrayList.add(new BasicNameValuePair("sysVer", String
                .valueOf(MopanSDKDeviceProfile.getInstance().sysVer)));
        arrayList.add(new BasicNameValuePair("versoft", MopanManifest.VER_SOFT));
        // Screen height, width and the network channel are all read using the application context
        // stored in AppProfile.
        arrayList.add(new BasicNameValuePair("height", String
                .valueOf(MopanScreenUtils.getScreenHeight(AppProfile
                        .getInstance().getAppContext()))));
        arrayList.add(new BasicNameValuePair("width", String
                .valueOf(MopanScreenUtils.getScreenWidth(AppProfile
                        .getInstance().getAppContext()))));
        arrayList.add(new BasicNameValuePair("netChannel", String
                .valueOf(MopanSDKDeviceProfile.getInstance().getNetChannel(
                        AppProfile.getInstance().getAppContext()))));
        arrayList.add(new BasicNameValuePair("orientation",
                ProFiles.getInstance().getOrientation()));
        // The full parameter list, imei included, is written to the log at error level.
        MopanLogcat.e(arrayList.toString());

        return arrayList;
    }

}
