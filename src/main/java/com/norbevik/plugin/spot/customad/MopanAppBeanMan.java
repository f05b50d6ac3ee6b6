/*
 * Queries and updates the shared MopanAppBeanCache for the ad wall. Most reads go through
 * trimAppBeanCache, so each call first checks install states against the device and may rewrite
 * the cache file. manageToGetBeanList decides when to request more beans from the server through
 * MopanTaskReqAppBeanList. getOneValidBeanInCache picks the least-experienced uninstalled bean and
 * records a view on it. Updates by package name edit the cached bean in place and then save the
 * cache.
 */
package com.norbevik.plugin.spot.customad;

import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.smart.appbean.AppState;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.util.ArrayList;
import java.util.Iterator;

public class MopanAppBeanMan
{

  /**
   * Returns true when at most one not-installed bean is left, including when there are none and
   * the list is null.
   */
  public boolean checkLowWaterAlarm()
  {
	  ArrayList wall = getNotInstallAppBean();
  

    if (wall != null)
    {
      if (wall.size() > 1)
        return false;
    }

    return true;
  }
  /**
   * Returns null, not an empty list, when no bean qualifies. Installed beans and beans that can be
   * updated are excluded.
   */
  public ArrayList getNotInstallAppBean()
  {
	  ArrayList appdescList = MopanAppBeanCache.getInstance().trimAppBeanCache();
    ArrayList array = null;

    if (appdescList == null)
      return null;
    Iterator iterator = appdescList.iterator();
    while (iterator.hasNext())
    {
    	AppBean bean = (AppBean)iterator.next();
      if ((bean.getAppInstallState() != AppState.APP_INSTALLED) && (bean.getAppInstallState() != AppState.APP_CAN_UPDATE))
      {
        if (array == null)
          array = new ArrayList();

        array.add(bean);
      }
    }

    return array;
  }

  public void wrapBeanList(ArrayList list) {
  }

  public ArrayList getShowAppBean()
  {
	  return MopanAppBeanCache.getInstance().trimAppBeanCache();
  }
  
  public void manageToGetBeanList(IAdWallRequestAdSourceNotifier notifier)
  {
	  ArrayList values = getNotInstallAppBean();

    // With no uninstalled beans, it requests 20 from the server and hands the notifier to that
    // request.
    if ((values == null) || (values.size() <= 0))
    {
      MopanTaskReqAppBeanList r = new MopanTaskReqAppBeanList(
    	        MopanSDKModel.getInstance().getAppContext(), 20, notifier);

      r.run(false);
    }
    else
    {
      if (notifier != null)
      {
        notifier.onGetAdSource(getShowAppBean());
      }

      // 逻辑分析
      // 如果值为1的话, 这里应该发生一次拉取规则到feed中
      if (values.size() <= 1)
      {
          // With exactly one uninstalled bean left, the notifier has already received the current
          // list, and a refill of 20 is requested with no notifier.
          MopanTaskReqAppBeanList r = new MopanTaskReqAppBeanList(
        	        MopanSDKModel.getInstance().getAppContext(), 20, null);

        r.run(false);
      }
    }
  }

  public AppBean getOneValidBeanInCache()
  {
	  ArrayList values = getShowAppBean();

    if ((values == null) || (values.size() <= 0))
    {
      return null;
    }

    AppBean chosen = null;
    Iterator iterator = values.iterator();
    AppBean tmp;

    while (iterator.hasNext())
    {

      tmp = (AppBean)iterator.next();
      if ((tmp.getAppInstallState() != AppState.APP_NOT_INSTALLED) && 
     		 (tmp.getAppInstallState() != AppState.APP_DOWNLOADED_NOT_INSTALL))
        continue;

      // A bean replaces the choice only if its count is strictly smaller, so ties keep the earlier
      // bean. Example: counts 2, 1, 1 pick the second bean.
      if (chosen == null)
      {
        chosen = tmp;
      }
      else if (chosen.getTotalTimesExperienced() > tmp.getTotalTimesExperienced())
      {
        chosen = tmp;
      }

    }

    if (chosen != null)
    {
      chosen.reportViewed();
      // The cache is saved after reportViewed so any change it makes to the chosen bean persists.
      MopanAppBeanCache.getInstance().storeInDiskCache();
    }

    return chosen;
  }

  /**
   * Updates only the first bean whose package name matches, ignoring case. It does not take the
   * cache lock or trim first, and does nothing if no bean matches.
   */
  public void updateAppInstalledState(String packageName, AppState state)
  {
      ArrayList beans =  MopanAppBeanCache.getInstance().getAdDescList();
    AppBean temp;
    for (Iterator iterator = beans.iterator(); iterator.hasNext(); )
    {
       temp = (AppBean)iterator.next();
      if (temp.getPackageName().equalsIgnoreCase(packageName))
      {
        temp.setAppInstallState(state);

        MopanAppBeanCache.getInstance().storeInDiskCache();
        return;
      }
    }
  }

  /**
   * 根据packageName从缓存中搜索需要的packageOne 如果无，则返回null
   * 
   * @param tempPackageName
   * @return
   */
  public AppBean searchBeanByPackageNmae(String tempPackageName)
  {
      // Searches the live list without trimming first, so an expired bean that has not yet been
      // removed can still be returned.
      ArrayList array = MopanAppBeanCache.getInstance().getAdDescList();
    for (Iterator iterator = array.iterator(); iterator.hasNext(); )
    {
      AppBean temp = (AppBean)iterator.next();

      if (temp.getPackageName().equalsIgnoreCase(tempPackageName))
      {
        return temp;
      }
    }
    return null;
  }

}
