/*
 * Forwards a points-earned event to a target object by calling its onEarnPoints method through
 * reflection, passing the ad title, trade id and points.
 */
package com.norbevik.plugin.spot.notifier;

import java.lang.reflect.Method;

/**
 * 用于向母鸟传递积分获得事件的类
 * 
 */
public class AdWallEarnPointsNotifier extends AdWallNotifier {

    private Method earnPointsMethod;

    public AdWallEarnPointsNotifier(Object clazzObj) {
        super(clazzObj);
    }

    /**
     * 查询母鸟回调方法
     */
    @Override
    protected void initClass() {
        Class clazz = getClazzObj().getClass();
        try {
            // The lookup needs exactly String, String, Integer in that order; otherwise the field
            // stays null and invokeOnEarnPoints does nothing.
            earnPointsMethod = clazz.getMethod("onEarnPoints", new Class[]{
                    String.class, String.class, Integer.class});
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 通知母鸟积分获得事件触发
     * 
     * @param adTitle 广告描述
     * @param tradeId 交易号
     * @param points 积分
     */
    public void invokeOnEarnPoints(String adTitle, String tradeId, Integer points) {
        if (earnPointsMethod != null) {
            try {
                earnPointsMethod.invoke(getClazzObj(), adTitle, tradeId, points);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
