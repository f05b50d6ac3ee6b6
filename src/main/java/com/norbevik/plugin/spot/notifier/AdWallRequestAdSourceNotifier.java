/*
 * Delivers ad-source request results to a target object by reflection. onGetAdSource takes a list
 * of AppBean and maps each bean to a MopanAdInfo. It then serializes the list with AdJsonExchange
 * and passes the JSONArray to the target's onGetAdSource. Failures pass an error string to the
 * target's onFailedGetAdSource. Both target methods are resolved once in initClass.
 */
package com.norbevik.plugin.spot.notifier;

import com.norbevik.plugin.spot.MopanAdInfo;
import com.norbevik.plugin.spot.customad.IAdWallRequestAdSourceNotifier;
import com.norbevik.plugin.spot.smart.appbean.AppBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * 用于向母鸟传递获取广告结果的类
 * 
 */
public class AdWallRequestAdSourceNotifier extends AdWallNotifier implements IAdWallRequestAdSourceNotifier {

    private Method getAdSourceMethod;

    private Method failedGetAdSourceMethod;

    public AdWallRequestAdSourceNotifier(Object clazzObj) {
        super(clazzObj);
    }

    @Override
    protected void initClass() {
        Class clazz = getClazzObj().getClass();
        try {
            // The target's methods must take exactly a JSONArray and a String; if the first lookup
            // fails, the second is skipped.
            getAdSourceMethod = clazz.getMethod("onGetAdSource", new Class[]{JSONArray.class});
            failedGetAdSourceMethod = clazz.getMethod("onFailedGetAdSource",
                    new Class[]{String.class});
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 通知母鸟获取广告事件完成
     * 
     * @param adSource 广告集合
     */
    public void invokeOnGetAdSource(JSONArray adSource) {
        if (getAdSourceMethod != null) {
            try {
                getAdSourceMethod.invoke(getClazzObj(), adSource);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 获取广告失败时调用
     * 
     * @param error 失败信息
     */
    public void invokeOnFailedGetAdSource(String error) {
        if (failedGetAdSourceMethod != null) {
            try {
                failedGetAdSourceMethod.invoke(getClazzObj(), error);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 获取到广告资源时，转为JSON数组通知母鸟
     */
    public void onGetAdSource(List beans) {
        // The target receives the same JSON shape that AdJsonExchange.adToList reads back.
        invokeOnGetAdSource(toJsonArray(beans));
    }

    /**
     * 广告资源请求失败时通知母鸟
     */
    public void onFailedGetAdSource(String error) {
        invokeOnFailedGetAdSource(error);
    }

    /**
     * AppBean列表转为AdJsonExchange所读的JSON数组
     */
    public static JSONArray toJsonArray(List beans) {
        List adList = new ArrayList();
        Iterator it = beans.iterator();
        while (it.hasNext()) {
            // Every element must be an AppBean, otherwise a ClassCastException is thrown. Beans
            // map field by field, for example getName to title and getMoney to points.
            AppBean bean = (AppBean) it.next();
            MopanAdInfo ad = new MopanAdInfo();
            ad.adId = bean.getId();
            ad.title = bean.getName();
            ad.text = bean.getDesc();
            ad.iconUrl = bean.getIconUrl();
            ad.points = bean.getMoney();
            ad.description = bean.getDetail();
            ad.appVersion = bean.getVersion();
            ad.appSize = bean.getSize();
            ad.appProvider = bean.getProvider();
            List urls = bean.getScreenshotshotsUrl();
            // A null screenshot list becomes an empty array, so adToJsonArray writes an empty
            // appImageUrls array instead of failing on a null array in its loop.
            ad.appImageUrls = urls == null ? new String[0] : (String[]) urls.toArray(new String[urls.size()]);
            ad.appPackageName = bean.getPackageName();
            ad.appAction = bean.getAppAction();
            adList.add(ad);
        }
        return AdJsonExchange.adToJsonArray(adList);
    }
}
