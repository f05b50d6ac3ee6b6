/*
 * Base for the notifiers: holds the target object and lets each subclass resolve its callbacks
 * during construction.
 */
package com.norbevik.plugin.spot.notifier;

/**
 * 通知类抽象类
 * 
 */
public abstract class AdWallNotifier {

    /**
     * 母鸟外部接口对象
     */
    protected Object clazzObj;

    public AdWallNotifier(Object clazzObj) {
        setClazzObj(clazzObj);
        // Runs before subclass field initializers, which would overwrite anything set here.
        initClass();
    }

    /**
     * 获取母鸟外部接口对象
     */
    public Object getClazzObj() {
        return clazzObj;
    }

    /**
     * 设置母鸟外部接口对象
     */
    public void setClazzObj(Object clazzObj) {
        // Replacing the target later does not re-run initClass, so the cached methods still come
        // from the first object's class.
        this.clazzObj = clazzObj;
    }

    /**
     * 初始化时使用
     */
    protected abstract void initClass();

}
