/*
 * Reads resources packaged beside this class through Class.getResource, either decoded as a Bitmap
 * or read whole as text.
 */
package com.norbevik.plugin.spot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class MopanFileClassManager {
	/**
	 *      功能：读取资源中的图片文件
	 * @param strFileName        文件路径名
	 * @return                       读取到的图片，失败时为null
	 */
	public static Bitmap getBitmap(String strFileName){
		URL url = getResourceUrl(strFileName);
		Bitmap result = null;
		// try-with-resources closes the stream, and any exception, including a failed decode,
		// leaves result null.
		try (InputStream stream = url.openStream()) {
			result = BitmapFactory.decodeStream(stream);
		} catch (Exception e) {			
		}
		return result;  
	}
	
	/**
	 *      功能：读取和当前类同级别的。jar中的特定资源文件
	 * @param strFileName        文件路径名
	 * @return                       资源的URL
	 */
	private static URL getResourceUrl(String strFileName) {
		// A name without a leading slash resolves relative to this class's package; a name with
		// one resolves from the classpath root.
		return MopanFileClassManager.class.getResource(strFileName);
	}
	
	/**
	 *      功能：读取JAR内部的文件
	 * @param strFileName   文件名称
	 * @return                     返回读取的全部内容
	 * @throws IOException
	 */
	public static String getFileByte(String strFileName) throws IOException
	  {
	    URL url = getResourceUrl(strFileName);
	    InputStream bis = url.openStream();
	    // InputStreamReader without a charset decodes with the platform default.
	    BufferedReader bffr = new BufferedReader(new InputStreamReader(bis));
	    StringBuffer sBuffer = new StringBuffer();
	    char[] str = new char[512];
	    int len=0;	    
	    // Reads 512 chars at a time until read returns -1; a 1,200-char file arrives as chunks of
	    // 512, 512 and 176.
	    while ((len = bffr.read(str)) > 0) {
	      sBuffer.append(str,0,len);
	    }
	    bis.close();
	    return sBuffer.toString();
	  }	
}
