/*
 * Relays the results of three score operations (get, spend and award) to a target object by
 * calling public methods on it through reflection. Each operation has a success callback that
 * receives an Integer and a failure callback with no arguments. The superclass constructor calls
 * initClass, which resolves all six methods once. Each public method here then checks its cached
 * Method and invokes it on the object returned by getClazzObj. A callback that was not resolved,
 * or that throws when invoked, is silently skipped.
 */
package com.norbevik.plugin.spot.notifier;

import java.lang.reflect.Method;

/**
 * 用于向母鸟传递积分点数请求结果的类
 * 
 */
public class AdEffectNotifier extends AdWallNotifier {

    private Method getScoresSuccessMethod;

    private Method getScoresFailMethod;

    private Method spendScoresSuccessMethod;

    private Method spendScoresFailMethod;

    private Method awardScoresSuccessMethod;

    private Method awardScoresFailMethod;

    public AdEffectNotifier(Object clazzObj) {
        super(clazzObj);
    }

    @Override
    protected void initClass() {
        // All six lookups share one try block, so the first missing method stops the rest: the
        // fields after it stay null and their notify methods do nothing. Parameter types must
        // match exactly, so a target that declares int rather than Integer is not found.
        Class clazz = getClazzObj().getClass();
        try {
            getScoresSuccessMethod = clazz.getMethod("onSuccessGetScores", new Class[]{Integer.class});
            getScoresFailMethod = clazz.getMethod("onFailGetScores");
            spendScoresSuccessMethod = clazz.getMethod("onSuccessSpendScores", new Class[]{Integer.class});
            spendScoresFailMethod = clazz.getMethod("onFailSpendScores");
            awardScoresSuccessMethod = clazz.getMethod("onSuccessAwardScores", new Class[]{Integer.class});
            awardScoresFailMethod = clazz.getMethod("onFailAwardScores");
        } catch (Exception e) {
        }
    }

    public void onSuccessGetScores(Integer point) {
        if (getScoresSuccessMethod != null) {
            try {
                getScoresSuccessMethod.invoke(getClazzObj(), point);
            } catch (Exception e) {
            }
        }
    }

    public void onFailGetScores() {
        if (getScoresFailMethod != null) {
            try {
                getScoresFailMethod.invoke(getClazzObj());
            } catch (Exception e) {
            }
        }
    }

    public void onSuccessSpendScores(Integer point) {
        if (spendScoresSuccessMethod != null) {
            try {
                spendScoresSuccessMethod.invoke(getClazzObj(), point);
            } catch (Exception e) {
            }
        }
    }

    public void onFailSpendScores() {
        if (spendScoresFailMethod != null) {
            try {
                spendScoresFailMethod.invoke(getClazzObj());
            } catch (Exception e) {
            }
        }
    }

    public void onSuccessAwardScores(Integer point) {
        if (awardScoresSuccessMethod != null) {
            try {
                awardScoresSuccessMethod.invoke(getClazzObj(), point);
            } catch (Exception e) {
            }
        }
    }

    public void onFailAwardScores() {
        if (awardScoresFailMethod != null) {
            try {
                awardScoresFailMethod.invoke(getClazzObj());
            } catch (Exception e) {
            }
        }
    }
}
