/*
 * Returns ad images by URL through three tiers: an in-memory map, then a file in the SDK images
 * directory, then a network download that is written to disk and to the map. Both the map key and
 * the file name come from the MD5 hash of the lowercased URL, so URLs that differ only in case
 * share one entry. The map is static, so entries last for the life of the process.
 */
package com.norbevik.plugin.spot.customad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norbevik.plugin.spot.utils.MopanSDKBitmapUtil;
import com.norbevik.plugin.spot.utils.MopanSDKSDCardUtil;
import com.solnetra.sdk.utils.MD5Util;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

public class MopanImageResourceMan {
	 private static final HashMap cache = new HashMap();
	  private static MopanImageResourceMan instance = null;

	  public static final synchronized MopanImageResourceMan getInstance()
	  {
	    if (null == instance)
	      instance = new MopanImageResourceMan();
	    return instance;
	  }

	  public Bitmap getResourceImage(String url)
	  {
	    // A null or empty URL returns null before any cache lookup.
	    if (url == null || url.length() <= 0) {
	      return null;
	    }
	    String cacheName = getCacheFileName(url);

	    Bitmap bitmap = (Bitmap)cache.get(cacheName);

	    if (bitmap != null)
	    {
	      return bitmap;
	    }

	    // A disk hit is put into the memory map so later calls skip decoding.
	    Bitmap bitmapTemp = loadFromDisk(url);
	    if (bitmapTemp != null)
	    {
	      cache.put(cacheName, bitmapTemp);
	      return bitmapTemp;
	    }

	    bitmap = downloadBitmap(url);
	    if (bitmap != null)
	    {
	      // The result of saveToDisk is ignored; the bitmap goes into memory even if writing it
	      // failed.
	      saveToDisk(url, bitmap);

	      cache.put(cacheName, bitmap);
	    }

	    return bitmap;
	  }
	  private static String getCacheFileName(String url)
	  {
	    if (url == null || url.length() == 0)
	    {
	      return null;
	    }

	    // Names take the form Large, then the hash, then .dat.
	    url = url.toLowerCase();
	    return new StringBuilder("Large").append(MD5Util.hash(url))
	      .append(".dat").toString();
	  }

	  private Bitmap loadFromDisk(String url)
	  {
	    Bitmap bitmap = null;
	    try
	    {
	      String name = getCacheFileName(url);
	      if (name != null)
	      {
	        // decodeFile returns null for a missing or undecodable file, which getResourceImage
	        // treats as a miss.
	        bitmap = BitmapFactory.decodeFile(new StringBuilder(String.valueOf(MopanSDKSDCardUtil.getImagesDir()
	          .getPath()))
	          .append("/").append(name)
	          .toString());
	      }
	    }
	    catch (Exception e)
	    {
	    }
	    return bitmap;
	  }

	  private static Bitmap downloadBitmap(String url)
	  {
	    try
	    {
	      return MopanSDKBitmapUtil.getFromWebUrl(url);
	    }
	    catch (Exception e) {
	    }
	    return null;
	  }

	  private boolean saveToDisk(String url, Bitmap bitmap)
	  {
	    if (bitmap == null)
	      return false;
	    try
	    {
	      String name = getCacheFileName(url);
	      if (name == null)
	      {
	        return false;
	      }
	      File fp = new File(new StringBuilder(String.valueOf(MopanSDKSDCardUtil.getImagesDir().getPath())).append(
	    		  "/").append(name).toString());
	      // Creates the file first if it is not already a regular file, before the bitmap is
	      // written to its path.
	      if (!fp.isFile()) {
	        fp.createNewFile();
	      }

	      return MopanSDKBitmapUtil.save(bitmap, fp.getPath());
	    }
	    catch (MalformedURLException e)
	    {
	      return false;
	    }
	    catch (IOException e)
	    {
	      return false;
	    }
	  }

	  /**
	   * Disk-only lookup that neither reads nor fills the memory map and never downloads.
	   */
	  public Bitmap getResourceImageByDisc(String url)
	  {
	    if (url == null || url.length() <= 0) {
	      return null;
	    }
	    return loadFromDisk(url);
	  }
}
