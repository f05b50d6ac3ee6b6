/*
 * Builds the signed parameter list for a show-ad log upload. getRequestParams hashes a fixed
 * prefix joined to a key=value string of app and device fields using MD5Util.hash, and sends that
 * digest as s along with the plain fields. getInstance is not needed to call it, since
 * getRequestParams is static.
 */
package com.solnetra.sdk.test;

import android.os.Build;

import com.norbevik.plugin.spot.MopanManifest;
import com.solnetra.sdk.utils.MD5Util;
import com.solnetra.sdk.utils.MopanLogcat;
import com.solnetra.sdk.utils.ProFiles;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class MopanCommanduploadShowAdLog {

    private static MopanCommanduploadShowAdLog instance = null;

    private MopanCommanduploadShowAdLog() {

    }

    public static MopanCommanduploadShowAdLog getInstance() {
        instance = new MopanCommanduploadShowAdLog();
        return instance;
    }

    public static ArrayList getRequestParams(String type) {

        ArrayList arrayList = new ArrayList();
        // 签名串：密钥 + 请求参数
        StringBuilder signSource = new StringBuilder("YOUR_SIGN_SALT");
        signSource.append("imei=");
        signSource.append(String.valueOf(ProFiles.getInstance().getSim()));
        signSource.append("&appId=");
        signSource.append("64");
        signSource.append("&type=");
        signSource.append("000");
        signSource.append("&productId=");
        signSource.append(ProFiles.getInstance().getAppProdId());
        signSource.append("&sysVer=");
        signSource.append(String.valueOf(Build.VERSION.SDK_INT));
        signSource.append("&versoft=");
        signSource.append("android_spot_v1.0.0");

        String data = MD5Util.hash(String.valueOf(signSource));

        arrayList
                .add(new BasicNameValuePair("s", data));

        arrayList.add(new BasicNameValuePair("type", type));
        arrayList
                .add(new BasicNameValuePair("imei", String.valueOf(ProFiles
                        .getInstance().getSim())));
        arrayList.add(new BasicNameValuePair("productId", ProFiles
                .getInstance().getAppProdId()));
        // appId is sent as 64, the same value written into the signed string.
        arrayList.add(new BasicNameValuePair("appId", String.valueOf(64)));
        arrayList.add(new BasicNameValuePair("sysVer", String
                .valueOf(Build.VERSION.SDK_INT)));
        arrayList.add(new BasicNameValuePair("versoft", MopanManifest.VER_SOFT));
        MopanLogcat.e(arrayList.toString());
        return arrayList;

    }

}
