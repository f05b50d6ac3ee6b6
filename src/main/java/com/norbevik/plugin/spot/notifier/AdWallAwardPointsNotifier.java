/*
 * Forwards the outcome of a points award to a target object by reflection. On success it calls a
 * callback with a trade id and a total; on failure it calls a callback with no arguments. Each
 * method is resolved in initClass and cached. If a method was not resolved, or throws when
 * invoked, the notification is dropped.
 */
package com.norbevik.plugin.spot.notifier;

import java.lang.reflect.Method;

/**
 * 用于向母鸟传递积分获取请求结果的类
 * 
 */
public class AdWallAwardPointsNotifier extends AdWallNotifier {

    private Method awardPointsMethod;

    private Method failAwardPointsMethod;

    public AdWallAwardPointsNotifier(Object clazzObj) {
        super(clazzObj);
    }

    /**
     * 查询母鸟回调方法
     */
    @Override
    protected void initClass() {
        Class clazz = getClazzObj().getClass();
        try {
            // If onAwardPoints is absent, the failure callback is never looked up either.
            awardPointsMethod = clazz.getMethod("onAwardPoints", new Class[]{String.class,
                Integer.class});
            failAwardPointsMethod = clazz.getMethod("onFailAwardPoints");
        } catch (Exception e) {
            // ignore
        }

    }

    /**
     * 通知母鸟积分授予成功
     * 
     * @param tradeId 交易号
     * @param totalPoints 总积分
     */
    public void invokeOnAwardPoints(String tradeId, Integer totalPoints) {
        if (awardPointsMethod != null) {
            try {
                awardPointsMethod.invoke(getClazzObj(), tradeId, totalPoints);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 通知母鸟积分授予失败
     */
    public void invokeOnFailAwardPoints() {
        if (failAwardPointsMethod != null) {
            try {
                failAwardPointsMethod.invoke(getClazzObj());
            } catch (Exception e) {
                // ignore
            }
        }
    }

}
