/*
 * Passes the result of an ad request to a target object. On success it sends a JSONObject to
 * onInvokeSuccess; on failure it sends a null argument to onInvokeFailed. Both methods are
 * resolved in initClass, each with a single Object parameter.
 */
package com.norbevik.plugin.spot.notifier;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 用于把开屏广告信息传递给母鸟的类
 * 
 */
public class GetSpotNotifier extends AdWallNotifier {

    private Method invokeSuccessMethod;

    private Method invokeFailedMethod;

    public GetSpotNotifier(Object clazzObj) {
        super(clazzObj);
    }

    @Override
    protected void initClass() {
        Class clazz = getClazzObj().getClass();
        try {
            // getMethod matches parameter types exactly, so the target must declare Object, not
            // JSONObject.
            invokeSuccessMethod = clazz.getMethod("onInvokeSuccess", new Class[]{Object.class});
            invokeFailedMethod = clazz.getMethod("onInvokeFailed", new Class[]{Object.class});
        } catch (Exception e) {
            // ignore
        }

    }

    /**
     * 调用获取开屏广告接口，成功返回广告信息的时候
     * 
     * @param jsonObj 广告信息
     */
    public void invokeOnGetSpotSuccess(JSONObject jsonObj) {
        if (invokeSuccessMethod != null) {
            try {
                invokeSuccessMethod.invoke(getClazzObj(), jsonObj);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 调用获取开屏广告接口，失败的时候
     */
    public void invokeOnGetSpotFailed() {
        // A bare null would be taken as the whole argument array, meaning zero arguments, which
        // does not fit the one-parameter method.
        if (invokeFailedMethod != null) {
            try {
                // a single null argument, not an empty argument array
                invokeFailedMethod.invoke(getClazzObj(), (Object) null);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Returns the cached success method, which is null when the lookup failed.
     */
    public Method getOnShowAppsMethod() {
        return invokeSuccessMethod;
    }

}
