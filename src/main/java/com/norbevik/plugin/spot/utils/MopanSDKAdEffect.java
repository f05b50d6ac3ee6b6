package com.norbevik.plugin.spot.utils;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.norbevik.plugin.spot.download.MopanApkDownloadTask;
import com.norbevik.plugin.spot.model.MopanCpaAppItem;

import java.net.URLDecoder;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class MopanSDKAdEffect {
	static final String logPrefix = "----->";
	Context context;
	DefaultHttpClient httpClient;
	HttpGet httpGet;

	public static final String SCHEME_HTTP = "http";
	public static final String SCHEME_SMS = "msms";
	public static final String SCHEME_SAVE_SMS = "mssms";
	public static final String SCHEME_TEL = "mtel";
	public static final String SCHEME_MMS = "mms";
	public static final String SCHEME_CPA = "mcpa";
	public static final String SCHEME_OPEN = "mopen";

	public static final int PROTOCOL_TARGET_UNKNOWN 	= -1;
	public static final int PROTOCOL_TARGET_HTTP 		= 0;
	public static final int PROTOCOL_TARGET_SMS 		= 1;
	public static final int PROTOCOL_TARGET_SAVESMS 	= 2;
	public static final int PROTOCOL_TARGET_TEL 		= 3;
	public static final int PROTOCOL_TARGET_MMS 		= 4;
	public static final int PROTOCOL_TARGET_CPA 		= 5;
	public static final int PROTOCOL_TARGET_OPEN 		= 6;


	private RedirectHandler redirectHandler = new RedirectListener(this);

	public MopanSDKAdEffect(Context context) {
		this.context = context;
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		httpClient.setRedirectHandler(this.redirectHandler);
	}

	public int handleRedirect(String url){
		String split[] = url.split("://", 2);
		int retCode = 0;
		
		if (split.length >= 2) {
			String scheme = split[0];
			if (scheme.equals(SCHEME_HTTP)) {
				new HttpRedirectTask().execute(url);
			}else{
				retCode = this.redirect(url);
			}
		}
		return retCode;
	}
	
	public int redirect( String originalUrl ) {
		String split[] = originalUrl.split("://", 2);
		// unmatched schemes report PROTOCOL_TARGET_UNKNOWN
		int retCode = PROTOCOL_TARGET_UNKNOWN;
		if (split.length >= 2) {
			String scheme = split[0];
			String formatUrl = split[1];

			if (SCHEME_HTTP.equals(scheme)) {
				this.gotoHttp(context, originalUrl);
				retCode = PROTOCOL_TARGET_HTTP;
			} else if (SCHEME_TEL.equals(scheme)) {
				this.gotoDialer(context, formatUrl);
				retCode = PROTOCOL_TARGET_TEL;
			} else if (SCHEME_SMS.equals(scheme)) {
				this.gotoSMS(context, formatUrl);
				retCode = PROTOCOL_TARGET_SMS;
			} else if (SCHEME_MMS.equals(scheme)) {
				this.gotoMMS(context, formatUrl);
				retCode = PROTOCOL_TARGET_MMS;
			} else if (SCHEME_CPA.equals(scheme)) {
				this.gotoCpa(context, formatUrl);
				retCode = PROTOCOL_TARGET_CPA;
			}else if (SCHEME_SAVE_SMS.equals(scheme)) {
				this.saveSMS(context, formatUrl);
				retCode = PROTOCOL_TARGET_SAVESMS;
			}else if (SCHEME_OPEN.equals(scheme)) {
				this.openApp(context, formatUrl);
				retCode = PROTOCOL_TARGET_OPEN;
			}
		}
		return retCode;
	}

	public void gotoHttp(Context context, String url) {
		Intent intent = MopanSDKActivityCenter.webviewIntent(context);	
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}
	

	public void gotoSMS(Context context, String url) {
		String ss[] = url.split(":", 2);
		
		if ( ss.length == 2){
			String phoneNo = ss[0];
			String smsBody = URLDecoder.decode( ss[1] );
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.putExtra("sms_body", smsBody);  
			sendIntent.setType("vnd.android-dir/mms-sms"); 
			sendIntent.putExtra("address", phoneNo);
	        context.startActivity(sendIntent); 
		}
	}
	
	public void saveSMS(Context context, String url) {
		String ss[] = url.split(":", 2);
		
		if ( ss.length == 2){
			String phoneNo = ss[0];
			String smsBody = URLDecoder.decode( ss[1] );
			
			ContentValues values = new ContentValues();
			values.put("address", phoneNo);
			values.put("body", smsBody);
			context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values); 
		
			String title = "";
			String content = "成功收藏到收件箱！";
			try {
				(new AlertDialog.Builder(context)).setTitle(title)
				.setMessage(content).create().show();
			}catch ( Exception e ){ } // end try
		}
	}

	public void gotoMMS(Context context, String url) {
		Uri imageUri = Uri.parse("content://" + url);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareIntent.putExtra("sms_body", "some text");  
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);  
        shareIntent.setType("image/png");  
        context.startActivity(shareIntent);
	}

	public void gotoDialer(Context context, String url) {
		Uri uri = Uri.parse("tel:" + url);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public void gotoCpa(Context context, String url) {
		CpaDownloadTask task = new CpaDownloadTask(this);
		task.execute(new String[] { url });
	}
	
	public void openApp(Context context, String url){
		OpenAppTask task = new OpenAppTask(this);
        task.execute(url);
	}

	// builds a download task from the cpa app item
	MopanApkDownloadTask createDownloadTask(MopanCpaAppItem item) {
		MopanApkDownloadTask task = new MopanApkDownloadTask(MopanApkDownloadTask.ActionSouceMode_Force);
		task.downAppid = item.id;
		task.packageName = item.appUid;
		task.apkVersion = item.appVer;
		task.apkUrl = item.appDownloadUrl;
		task.downAppidEncode = item.downAppidEncode;
		task.appSize = item.appSize;
		task.apkName = item.name;
		return task;
	}

	// 访问http链接（跟随重定向），在网页界面打开最终的http地址
	class HttpRedirectTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				httpGet = new HttpGet(params[0]);
				HttpContext httpContext = new BasicHttpContext();
				HttpResponse response = httpClient.execute(httpGet, httpContext);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpUriRequest currentReq = (HttpUriRequest) httpContext.getAttribute(ExecutionContext.HTTP_REQUEST);
					HttpHost currentHost = (HttpHost) httpContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
					return (currentReq.getURI().isAbsolute()) ? currentReq.getURI().toString()
							: (currentHost.toURI() + currentReq.getURI());
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String url) {
			if (url != null) {
				redirect(url);
			}
		}
	}
}
