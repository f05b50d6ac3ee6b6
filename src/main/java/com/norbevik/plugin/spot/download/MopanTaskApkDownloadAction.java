/*
 * Downloads one APK described by a MopanApkDownloadTask on an AsyncTask and writes it to the
 * task's save file. onPreExecute builds the HTTP client and reads a WebView user agent.
 * doInBackground sends a GET, streams the body to disk through saveStream, reports progress with
 * publishProgress, and on success commits a download log through MopanWALL. onPostExecute records
 * a successful file in MopanApkCache and always reports the result to the task's notifier.
 * httpClient is created only in onPreExecute, so the action must be started with execute().
 */
package com.norbevik.plugin.spot.download;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norbevik.plugin.spot.MopanManifest;
import com.norbevik.plugin.spot.MopanWALL;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKSDCardUtil;
import com.solnetra.sdk.download.ConnectMgr;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class MopanTaskApkDownloadAction extends AsyncTask<Void, Integer, Boolean> {
	private static final String LOG_TAG = "----->";

	private Context context;
	private MopanApkDownloadTask apkTask;
	/**
	 * startTime is set in onPreExecute; endTime is set only after a 200 response body has been
	 * read, so it stays null on other paths.
	 */
	public Date startTime = null;
	public Date endTime = null;
	private DefaultHttpClient httpClient;
	private String userAgent;

	/**
	 * The notifier is stored on the task, not on this action, so onProgressUpdate and
	 * onPostExecute read it back through apkTask.
	 */
	public MopanTaskApkDownloadAction(Context context, MopanApkDownloadTask apkTask,
			IApkDownloadProgressNotifier iApkDownloadProgressNotifier) {
		this.context = context;
		this.apkTask = apkTask;
		if (this.apkTask != null) {
			this.apkTask.iApkDownloadProgressNotifier = iApkDownloadProgressNotifier;
		}
	}

	public MopanApkDownloadTask getTask() {
		return this.apkTask;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		httpClient = new DefaultHttpClient();
		startTime = new Date();
		try {
			// If building the WebView throws, userAgent stays null and the client keeps its own
			// default agent.
			WebView wv = new WebView(context);
			wv.layout(0, 0, 0, 0);
			WebSettings ws = wv.getSettings();
			userAgent = ws.getUserAgentString();
		} catch (Exception e) {
			userAgent = null;
		}
		MopanSDKLog.d(LOG_TAG, "-----------------------------------[MyTaskApkDownload] onPreExecute(),download start! Url = "
				+ apkTask.apkUrl);

	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean isSuccess = false;

		try {
			
			MopanSDKLog.d(LOG_TAG, "[MyTaskApkDownload] doInBackground() , appDownloadUrl:" + this.apkTask.apkUrl);
			HttpGet httpGet = new HttpGet(apkTask.apkUrl);

			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, MopanManifest.CONNECTION_TIMEOUT); // 连接等待
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, MopanManifest.SOCKET_TIMEOUT); // 读取数据等待

			if (null != userAgent) {
				HttpProtocolParams.setUserAgent(httpClient.getParams(), userAgent);
			}
			HttpContext httpContext = new BasicHttpContext();
			ConnectMgr.connectProxyOption(context, httpClient);
			// The separate HttpContext records the last request and target host after any
			// redirects, which the 200 branch reads back.
			HttpResponse response = httpClient.execute(httpGet, httpContext);
			switch (response.getStatusLine().getStatusCode()) {
				case HttpStatus.SC_OK:
					// 获取location
					HttpUriRequest currentReq = (HttpUriRequest) httpContext.getAttribute(ExecutionContext.HTTP_REQUEST);
					HttpHost currentHost = (HttpHost) httpContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
					// A relative final URI is prefixed with the target host URI to form an
					// absolute URL.
					String currentUrl = (currentReq.getURI().isAbsolute()) ? currentReq.getURI().toString()
							: (currentHost.toURI() + currentReq.getURI());
					MopanSDKLog.d(LOG_TAG, "[MyTaskApkDownload] doInBackground():" + currentUrl);

					// 实际的URL， 有时候会返回成 302 重定向
					this.apkTask.apkUrl = currentUrl;

					InputStream is = response.getEntity().getContent();
					long totalSize = response.getEntity().getContentLength();
					// getContentLength returns a negative value when the length is unknown, so the
					// task's appSize is used as the expected size.
					if (totalSize < 0) {
						totalSize = this.apkTask.appSize;
					}
					isSuccess = saveStream(is, totalSize);
					endTime = new Date();
					is.close();
					if (isSuccess) {
						//提交后台统计
						HashMap<String, String> downloadLogParams=new HashMap<String, String>();
						downloadLogParams.put("type", "001");
						downloadLogParams.put("appId", apkTask.downAppid);
						// The final result is the log commit's return, so a fully saved file still
						// counts as failed if the commit returns false.
						isSuccess=MopanWALL.commitSpotsLog(downloadLogParams);
					}
					break;
				// Any non-200 status leaves isSuccess false and nothing is written.
				default:
					MopanSDKLog.e(LOG_TAG, "[MyTaskApkDownload] doInBackground(),download failed! Url = " + apkTask.apkUrl
							+ " !resp code = " + response.getStatusLine().getStatusCode());
					break;
			}

		} catch (Exception e) {
			MopanSDKLog.e(LOG_TAG, "[MyTaskApkDownload] doInBackground(),download failed! e=" + e);
			isSuccess = false;
		} finally {
			// 关闭本次下载的连接
			httpClient.getConnectionManager().shutdown();
		}
		return isSuccess;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Only successful downloads are cached, with the timing captured in this action.
		if (result) {
			MopanAkpCellInfo item = this.apkTask.toApkCellDesc();
			item.startTime = startTime;
			item.endTime = endTime;
			MopanApkCache cache = new MopanApkCache();
			cache.addCellInfo(item);
			MopanSDKLog.d(LOG_TAG,
					"[MyTaskApkDownload] download and save file success :" + this.apkTask.getSaveDataFile().getAbsolutePath());
		}
		// The notifier gets false results too, which lets the manager dequeue the task and move
		// on.
		if (this.apkTask.iApkDownloadProgressNotifier != null) {
			this.apkTask.iApkDownloadProgressNotifier.onEventFinish(result, apkTask);
		}
		httpClient = null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		// Only the first value is forwarded.
		if (progress != null && progress.length > 0) {
			Integer val = progress[0];
			if (this.apkTask.iApkDownloadProgressNotifier != null) {
				this.apkTask.iApkDownloadProgressNotifier.onPublishProgress(apkTask, val);
			}
		}
	}

	private boolean saveStream(InputStream fis, long totalSize) {
		FileOutputStream os = null;
		try {
			// 创建存储文件
			File apkFile = this.apkTask.getSaveDataFile();
			// Any earlier file at the save path is replaced by a new empty one.
			if (apkFile.isFile()) {
				apkFile.delete();
			}
			apkFile.createNewFile();

			// 设置权限
			String cmd[] = { "chmod", "604", apkFile.getPath() };
			MopanSDKSDCardUtil.exec(cmd);

			// 读写
			os = new FileOutputStream(apkFile);
			BufferedOutputStream bos = new BufferedOutputStream(os);
			byte[] buffer = new byte[1024];
			int lendth = 0;
			int totalLength = 0;
			int segment = 0;
			// unitSize is one percent of the expected size. For example, with totalSize 500000 the
			// unit is 5000, so with 1024-byte reads a step is published about every fifth read.
			// The published value just counts steps from 0 and is not computed from the bytes
			// read.
			long unitSize = totalSize / 100;
			int progress = 0;
			while ((lendth = fis.read(buffer)) != -1) {
				bos.write(buffer, 0, lendth);
				totalLength += lendth;
				segment += lendth;
				// No progress is published once totalLength reaches totalSize; with totalSize 0
				// none is ever published.
				if (totalLength < totalSize) {
					if (segment > unitSize) {
						segment = 0;
						publishProgress(progress++);
					}
				}
			}
			bos.close();

			// success!
			return totalLength >= totalSize;
		} catch (Exception e) {
			// Any I/O error is reported as failure; the finally block closes os again, which also
			// covers a failure before bos.close.
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
