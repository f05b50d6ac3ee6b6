package com.norbevik.plugin.spot.notifier;

import java.lang.reflect.Method;

import org.json.JSONArray;

/**
 * 用于向母鸟传递获取广告结果的类
 * 
 */
public class AdWallRequestAdSourceNotifier extends AdWallNotifier {

    private Method getAdSourceMethod;

    private Method failedGetAdSourceMethod;

    public AdWallRequestAdSourceNotifier(Object clazzObj) {
        super(clazzObj);
    }

    @Override
    protected void initClass() {
        Class clazz = getClazzObj().getClass();
        try {
            // Needs exactly onGetAdSource(JSONArray) and onFailedGetAdSource(String); if the first
            // is missing, the second is never looked up.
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
        // With no callback found this is a no-op, and exceptions thrown by the target are
        // swallowed.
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
        // error is passed on as given, null included.
        if (failedGetAdSourceMethod != null) {
            try {
                failedGetAdSourceMethod.invoke(getClazzObj(), error);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
