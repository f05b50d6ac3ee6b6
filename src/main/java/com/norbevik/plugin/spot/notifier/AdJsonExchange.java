/*
 * Converts ad records between MopanAdInfo objects and org.json arrays. adToJsonArray turns a list
 * of records into an array of objects, and adToList reads such an array back. Both directions use
 * the same keys, and image URLs travel as an array of objects that each hold one imageUrl key.
 */
package com.norbevik.plugin.spot.notifier;

import com.norbevik.plugin.spot.MopanAdInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonExchange {

    public static List adToList(JSONArray jsonAdArray) {
        List adList = new ArrayList();
        // Entries that are not JSON objects come back null from optJSONObject and are skipped, so
        // the list can be shorter than the array; a null or empty array gives an empty list.
        if (jsonAdArray != null && jsonAdArray.length() > 0) {
            for (int index = 0; index < jsonAdArray.length(); index++) {
                JSONObject jsonAd = jsonAdArray.optJSONObject(index);
                MopanAdInfo adItem = toAdInfo(jsonAd);
                if (adItem != null) {
                    adList.add(adItem);
                }
            }
        }
        return adList;
    }

    public static JSONArray adToJsonArray(List adList) {
        JSONArray result = new JSONArray();
        Iterator it = adList.iterator();
        while (it.hasNext()) {
            // Every element must be a MopanAdInfo; any other type throws ClassCastException.
            MopanAdInfo ad = (MopanAdInfo) it.next();
            JSONObject jsonAd = toJsonObject(ad);
            result.put(jsonAd);
        }
        return result;
    }

    private static JSONObject toJsonObject(MopanAdInfo adInfo) {
        JSONObject jsonAd = new JSONObject();
        // A JSONException from any put leaves the keys after it unset, and the partly filled
        // object is still returned.
        try {
            jsonAd.put("adId", adInfo.adId);
            jsonAd.put("title", adInfo.title);
            jsonAd.put("text", adInfo.text);
            jsonAd.put("iconUrl", adInfo.iconUrl);
            jsonAd.put("points", adInfo.points);
            jsonAd.put("description", adInfo.description);
            jsonAd.put("appVersion", adInfo.appVersion);
            jsonAd.put("appSize", adInfo.appSize);
            jsonAd.put("appProvider", adInfo.appProvider);
            JSONArray imageUrls = new JSONArray();
            // Each URL is wrapped in its own object, so ["a"] becomes [{"imageUrl":"a"}], the
            // shape that toAdInfo unwraps.
            for (String imageUrl : adInfo.appImageUrls) {
                JSONObject url = new JSONObject();
                url.put("imageUrl", imageUrl);
                imageUrls.put(url);
            }
            jsonAd.put("appImageUrls", imageUrls);
            jsonAd.put("appPackageName", adInfo.appPackageName);
            jsonAd.put("appAction", adInfo.appAction);
        } catch (JSONException e) {
        }
        return jsonAd;
    }

    private static MopanAdInfo toAdInfo(JSONObject jsonAd) {
        MopanAdInfo adInfo = null;
        if (jsonAd != null) {
            adInfo = new MopanAdInfo();
            // Missing keys do not raise errors: optString gives empty strings and optInt gives 0.
            adInfo.adId = jsonAd.optString("adId");
            adInfo.title = jsonAd.optString("title");
            adInfo.text = jsonAd.optString("text");
            adInfo.iconUrl = jsonAd.optString("iconUrl");
            adInfo.points = jsonAd.optInt("points");
            adInfo.description = jsonAd.optString("description");
            adInfo.appVersion = jsonAd.optString("appVersion");
            adInfo.appSize = jsonAd.optInt("appSize");
            adInfo.appProvider = jsonAd.optString("appProvider");
            try {
                // getJSONArray throws when the key is absent or not an array; the catch then
                // leaves appImageUrls untouched, and the remaining fields are still read.
                JSONArray imageUrls = jsonAd.getJSONArray("appImageUrls");
                if (imageUrls != null & imageUrls.length() > 0) {
                    adInfo.appImageUrls = new String[imageUrls.length()];
                    for (int i = 0; i < imageUrls.length(); i++) {
                        JSONObject url = imageUrls.optJSONObject(i);
                        adInfo.appImageUrls[i] = url.getString("imageUrl");
                    }
                }
            } catch (JSONException e) {
            }
            adInfo.appPackageName = jsonAd.optString("appPackageName");
            adInfo.appAction = jsonAd.optString("appAction");
        }
        return adInfo;
    }
}
