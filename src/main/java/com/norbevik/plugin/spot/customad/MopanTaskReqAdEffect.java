/*
 * Runs as a task that passes the bean's click-effect value to MopanSDKAdEffect.handleRedirect,
 * using the stored context. It returns a null result, and its post-execute step only defers to the
 * base class.
 */
package com.norbevik.plugin.spot.customad;

import android.content.Context;

import com.norbevik.plugin.spot.engine.MopanResult;
import com.norbevik.plugin.spot.engine.MopanTask;
import com.norbevik.plugin.spot.notifier.AdEffectNotifier;
import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.utils.MopanSDKAdEffect;

public class MopanTaskReqAdEffect extends MopanTask
{

  private AppBean bean = null;

  private AdEffectNotifier notifier = null;
  /**
   * 任务构造方法
   * @param context
   * @param bean
   * @param notifier
   */
  public MopanTaskReqAdEffect(Context context, AppBean bean, AdEffectNotifier notifier)
  {
	  
	  // The base constructor receives null; the context is then assigned to the inherited mContext
	  // field.
	  super(null);
	 
    this.mContext = context;
    this.bean = bean;
    this.notifier = notifier;
  }
  /**
   * 执行方法实现
   */
  protected MopanResult didDoExecute()
  {      
    MopanSDKAdEffect adEffect=new MopanSDKAdEffect(this.mContext);
	adEffect.handleRedirect(bean.getClickEffect());
    return null;
  }
  /**
   * 覆盖方法
   */
  @Override
  protected void didPostExecute(MopanResult result)
  {
      super.didPostExecute(result);
  }
}
