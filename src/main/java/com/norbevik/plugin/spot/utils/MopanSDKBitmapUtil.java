package com.norbevik.plugin.spot.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norbevik.plugin.spot.MopanManifest;
import com.solnetra.sdk.download.ConnectMgr;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class MopanSDKBitmapUtil {
	
	public static Bitmap getFromWebUrl(String urlPath){
		Bitmap remoteBmp = null;

		try {
			URL url = new URL(urlPath);

			URLConnection conn;
			Proxy proxy = ConnectMgr.urlConnectionProxyOption(MopanSDKModel.getInstance().getAppContext());
			if (proxy != null) {
				conn = url.openConnection(proxy);
			} else 
				conn = url.openConnection();
			conn.setConnectTimeout(MopanManifest.CONNECTION_TIMEOUT);
			conn.setReadTimeout(MopanManifest.READ_TIMEOUT);
			try (BufferedInputStream bis = new BufferedInputStream(conn.getInputStream())) {
				remoteBmp = BitmapFactory.decodeStream(bis);
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		
		return remoteBmp;
	}
	
	public static boolean save(Bitmap bitmap, String path){
		boolean bSuccess = false;
		File file = new File(path);
		try {
			if (!file.isFile()) {
				file.createNewFile();
			}
			try (FileOutputStream foutput = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, foutput);
				foutput.flush();
			}
			bSuccess = true;
		} catch (Exception e) {
		}
		return bSuccess;
	}
}
