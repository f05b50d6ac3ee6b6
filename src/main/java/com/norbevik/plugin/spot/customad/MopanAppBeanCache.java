/*
 * Keeps a process-wide list of ad AppBeans, loaded from the private file
 * MopanAppBeansCollector.dat when the singleton is built and rewritten after changes. An added
 * bean replaces any bean with the same id and carries over its experienced count. An add is
 * refused once 80 beans remain after expired ones are purged. trimAppBeanCache checks install
 * states against the device, drops stale entries and, if anything changed, moves installed beans
 * to the end before saving. Adding, trimming, clearing and saving synchronize on a private lock,
 * while getAdDescList and size read the list without it.
 */
package com.norbevik.plugin.spot.customad;

import android.content.Context;

import com.norbevik.plugin.spot.smart.SDKUtils;
import com.norbevik.plugin.spot.smart.appbean.AppBean;
import com.norbevik.plugin.spot.smart.appbean.AppState;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;

public class MopanAppBeanCache
{
	  private static final String logTag = "----->";
	  private static MopanAppBeanCache instance = null;
	  /**
	   * trimAppBeanCache replaces this list with a new object, so a list obtained earlier from
	   * getAdDescList may no longer be the cache.
	   */
	  private ArrayList beans=new ArrayList();
	  /**
	   * Monitor for every mutation and save. Java monitors are reentrant, so nested calls such as
	   * trimAppBeanCache calling storeInDiskCache do not deadlock.
	   */
	  private Object lock=new Object();

	  public static final synchronized MopanAppBeanCache getInstance()
	  {
	    if (null == instance)
	      instance = new MopanAppBeanCache();
	    return instance;
	  }

	  /**
	   * A ClassNotFoundException from loading is swallowed, and the cache keeps whatever beans
	   * were read before it.
	   */
	  private MopanAppBeanCache()
	  {
	    try
	    {
	      loadFromDisk();
	    }
	    catch (Exception e)
	    {
	     

	    }
	  }
	  /**
	   * Returns whether the bean was appended, after removing any older bean with the same id and,
	   * at the cap, purging expired beans.
	   */
	  private boolean addInCache(AppBean bean)
	  {
	    MopanSDKLog.d(logTag, new StringBuilder(
	      "[MyAdDescCache] addInCache() desc id= ").append(bean.getId()).toString());

	    synchronized (lock)
	    {
	      
	      // Scans from the end so a removal by index cannot shift entries that have not been
	      // checked yet; only the last duplicate found is replaced.
	      for (int i = beans.size() - 1; i >= 0; i--)
	      {
	        if (((AppBean)beans.get(i)).getId().equals(bean.getId()))
	        {
	          // 过期上限继承
	          bean.setTotalTimesExperienced(((AppBean)beans.get(i)).getTotalTimesExperienced());

	          
	          // The incoming bean has already copied the old bean's experienced count, so the
	          // count survives a refresh of the same ad.
	          beans.remove(i);
	          break;
	        }
	      }

	      
	      // Expired beans are purged only when the cap is reached; below 80 they stay until
	      // trimAppBeanCache runs.
	      if (beans.size() >= 80)
	      {
	        for (int i = beans.size() - 1; i >= 0; i--)
	        {
	          AppBean temp = (AppBean)beans.get(i);
	          if (temp.BeExpired())
	          {
	            beans.remove(i);
	          }
	        }
	        // Example: with 80 beans of which 3 have expired, 77 remain, so the add succeeds and
	        // the list holds 78.
	        if (beans.size() >= 80)
	        {
	          return false;
	        }
	      }

	      
	      if (beans.add(bean))
	      {
	        MopanSDKLog.d(logTag, new StringBuilder(
	          "[MyAdDescCache] add() success, number =").append(beans.size()).toString());
	        return true;
	      }

	      return false;
	    }
	  }
	  /**
	   * Saves once if at least one bean was accepted. Returns false when none were, including for
	   * an empty list.
	   */
	  public boolean add(ArrayList newBeans)
	  {
	    boolean bAnySuccess = false;

	    for (Iterator iterator = newBeans.iterator(); iterator.hasNext(); )
	    {
	     AppBean bean = (AppBean)iterator.next();
	      if (addInCache(bean))
	      {
	        bAnySuccess = true;
	      }
	    }

	    // 如果新增成功，就写回磁盘
	    if (bAnySuccess)
	    {
	      // addInCache releases the lock between beans, so the save takes it again to write a
	      // consistent snapshot.
	      synchronized (lock)
	      {
	        try
	        {
	          saveToDisk();
	        }
	        catch (Exception e)
	        {
	        }
	      }
	    }

	    return bAnySuccess;
	  }
	  /**
	   * Saves even when the list was already empty, which leaves a file with a count of zero.
	   */
	  public void removeAll()
	  {
	    synchronized (lock)
	    {
	        if (beans.size() > 0) 
	        {
	            beans.clear();
	        }
	        // 写回磁盘
	        try
	        {
	            saveToDisk();
	        }
	        catch (Exception e)
	        {
	        }
	    }
	  }

	  /**
	   * Returns the live list itself, without taking the lock.
	   */
	  public ArrayList getAdDescList()
	  {
	    return beans;
	  }

	  public int size()
	  {
	    return beans.size();
	  }

	  public AppBean getAdDescSeg(String id)
	  {
	    synchronized (lock)
	    {
	      
	      for (Iterator iterator = beans.iterator(); iterator.hasNext(); )
	      {
	        AppBean bean = (AppBean)iterator.next();
	        if (bean.getId().equals(id)) {
	          return bean;
	        }
	      }
	    }

	    return null;
	  }
	  /**
	   * Public save entry point, also called by MopanAppBeanMan after it edits beans in place.
	   */
	  public void storeInDiskCache()
	  {
	    synchronized (lock)
	    {
	      try
	      {
	        saveToDisk();
	      }
	      catch (Exception e) {
	      }
	    }
	  }
	  /**
	   * Drops expired beans and installed beans whose package is gone, and marks not-installed
	   * beans installed once their package is present. This runs under the lock.
	   */
	  public ArrayList trimAppBeanCache()
	  {
	    synchronized (lock)
	    {
	      boolean bDataChanged = false;
	      int nLimit = beans.size();

	      // Iterates backward so index removals do not skip entries.
	      for (int i = nLimit - 1; i >= 0; i--)
	      {
	        AppBean temp = (AppBean)beans.get(i);

	        if (temp.BeExpired())
	        {
	          beans.remove(i);
	          bDataChanged = true;
	        }
	   else
	        {
	          
	          // Beans in any other install state, such as downloaded or can-update, are kept
	          // unchanged.
	          if (temp.getAppInstallState() == AppState.APP_INSTALLED)
	          {
	            Context context = MopanSDKModel.getInstance().getAppContext();
	            SDKUtils asu = new SDKUtils(context);

	            if (!asu.isInstalled(temp.getPackageName()))
	            {
	              beans.remove(i);
	              bDataChanged = true;
	            }
	          }
	          else if (temp.getAppInstallState() == AppState.APP_NOT_INSTALLED)
	          {
	            Context context = MopanSDKModel.getInstance().getAppContext();
	            SDKUtils asu = new SDKUtils(context);

	            if (asu.isInstalled(temp.getPackageName()))
	            {

	              temp.setAppInstallState(AppState.APP_INSTALLED);
	              bDataChanged = true;
	            }

	          }
	        }
	      }

	      // 如果数据有变化，那么重新调整下顺序并写回磁盘
	      if (bDataChanged)
	      {
	        // 将已安装项目，排到最尾部
	        ArrayList sortedBeans= new ArrayList();

	        
	        // Two passes keep the relative order within each group. Example: [A installed, B not
	        // installed, C installed] becomes [B, A, C].
	        Iterator iterator = beans.iterator();
	        AppBean bean;

	        while (iterator.hasNext())
	        {
	           bean = (AppBean)iterator.next();
	          if (bean.getAppInstallState() != AppState.APP_INSTALLED)
	            sortedBeans.add(bean);

	        }
	        iterator = beans.iterator();
	        while (iterator.hasNext())
	        {
	          bean = (AppBean)iterator.next();
	          if (bean.getAppInstallState() == AppState.APP_INSTALLED)
	            sortedBeans.add(bean);
	        }

	        // Installs a new list object; any reference to the old list taken earlier from
	        // getAdDescList is left behind.
	        beans = sortedBeans;

	        // 调换次序后，写入磁盘
	        storeInDiskCache();
	      }

	      // Returns the live list, the same object getAdDescList returns, even when nothing
	      // changed.
	      return beans;
	    }
	  }
	  /**
	   * Reads an int count and then that many beans. A missing file, a corrupt stream or a short
	   * read leaves the beans read so far in the list.
	   */
	  @SuppressWarnings("unchecked")
	private void loadFromDisk() throws ClassNotFoundException
	  {
	     FileInputStream fis = null;
	     try
	    {
	      // Clears the list first, so loading never adds to beans that are already present.
	      this.beans.clear();
	    	Context ctx = MopanSDKModel.getInstance().getAppContext();
	      fis = ctx.openFileInput("MopanAppBeansCollector.dat");
	      ObjectInputStream ois = new ObjectInputStream(fis);

	      int len = ois.readInt();

	      for (int i = 0; i < len; i++)
	      {
	         AppBean bean = (AppBean)ois.readObject();
	        this.beans.add(bean);
	      }

	      ois.close();
	      fis.close();
	    }
	    catch (FileNotFoundException fnfe)
	    {
	    }
	    catch (StreamCorruptedException sce)
	    {
	    }
	    catch (IOException ioe)
	    {
	    }
	    finally
	    {
	      closeQuietly(fis);
	    }
	  }

	  /**
	   * Every caller holds the lock. The file is overwritten in MODE_PRIVATE, and an IOException
	   * is silently dropped.
	   */
	  private void saveToDisk()
	  {
	    String path ="MopanAppBeansCollector.dat";
	    FileOutputStream fos = null;
	    try
	    {
	    	Context ctx = MopanSDKModel.getInstance().getAppContext();

	      fos = ctx.openFileOutput(path,
	          Context.MODE_PRIVATE);
	      ObjectOutputStream oos = new ObjectOutputStream(fos);

	      // 先写入len
	      oos.writeInt(this.beans.size());

	      for (int i = 0; i < this.beans.size(); i++)
	      {
	        // Entries that are not Serializable are written as null, so the number of objects
	        // still matches the count written first.
	        if (this.beans.get(i) instanceof Serializable)
	        {
	          oos.writeObject(this.beans.get(i));
	        }
	        else
	        {
	          oos.writeObject(null);
	        }
	      }
	      oos.flush();
	      oos.close();
	      fos.close();
	    }
	    catch (IOException ioe)
	    {
	    }
	    finally
	    {
	      closeQuietly(fos);
	    }
	  }

	  /**
	   * Closing after the explicit close in the try has no effect. It still closes the stream when
	   * an exception skipped that close.
	   */
	  private static void closeQuietly(Closeable stream)
	  {
	    try
	    {
	      if (stream != null)
	        stream.close();
	    }
	    catch (IOException ioe)
	    {
	    }
	  }

}
