/*
 * Reports the result of a points query to a target object through reflection. On success it calls
 * onReceivePoints with a trade id and total; on failure it calls onFailReceivePoints. Both methods
 * are resolved once in initClass and cached.
 */
package com.norbevik.plugin.spot.notifier;

import java.lang.reflect.Method;

/**
 * 用于获取积分请求结果的通知类
 * 
 */
public class AdWallGetPointsNotifier extends AdWallNotifier {

    private Method receivePointsMethod;

    private Method failReceivePointsMethod;

    public AdWallGetPointsNotifier(Object clazzObj) {
        super(clazzObj);
    }

    /**
     * 查询回调方法
     */
    @Override
    protected void initClass() {
        Class clazz = getClazzObj().getClass();
        try {
            // Lookup order matters: if onReceivePoints is missing, the failure method is never
            // resolved and both notify methods do nothing.
            receivePointsMethod = clazz
                    .getMethod("onReceivePoints", new Class[]{String.class, Integer.class});
            failReceivePointsMethod = clazz.getMethod("onFailReceivePoints");
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 通知获取积分成功
     * 
     * @param tradeId 交易号
     * @param totalPoints 总积分
     */
    public void invokeOnReceivePoints(String tradeId, Integer totalPoints) {
        if (receivePointsMethod != null) {
            try {
                // Exceptions thrown by the callback itself are also swallowed here.
                receivePointsMethod.invoke(getClazzObj(), tradeId, totalPoints);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 通知获取积分失败
     */
    public void invokeOnFailReceivePoints() {
        if (failReceivePointsMethod != null) {
            try {
                failReceivePointsMethod.invoke(getClazzObj());
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
