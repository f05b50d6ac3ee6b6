package com.solnetra.sdk.download;

import android.content.Context;
import android.os.AsyncTask;

import com.solnetra.sdk.pluginmgr.PlugInDesc;
import com.solnetra.sdk.utils.AppPolicy;
import com.solnetra.sdk.utils.MyFileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;

/**
 * 下载插件，下载功能核心类
 */

public class PluginDownloadAction extends AsyncTask<Void, Integer, Boolean> {

	// 创建实例（单例模式）
	private static PluginDownloadAction instance = null;

	// 创建实例
	public static final synchronized PluginDownloadAction getInstance() {

		// AsyncTask只能执行一次，执行完后用新的实例下载
		if (instance == null || instance.getStatus() == Status.FINISHED)
			instance = new PluginDownloadAction();

		return instance;
	}

	// 是否正在下载
	private volatile boolean busy = false;

	// 检查是否是繁忙状态
	public boolean isBusy() {

		return busy;
	}

	// 上下文引用
	private Context context = null;

	//构造对象(创建任务队列)
	private ArrayList<DowloadTask> taskQueue = new ArrayList<DowloadTask>();
	//当前任务
	private DowloadTask currentTask = null;

	// 开始下载
	public boolean Start(Context c, PlugInDesc desc, IPluginDownloadNotifier n) {

		DowloadTask task = new DowloadTask(desc, n);

		//检查指定的插件是否已经在任务队列中
		boolean bexist = false;
		synchronized (taskQueue) {
			for (Iterator<DowloadTask> iterator = taskQueue.iterator(); iterator.hasNext();) {
				DowloadTask dowloadTask = iterator.next();
				if (dowloadTask.desc.isEqual(desc)) {
					bexist = true;
					break;//已存在则跳出循环
				}
			}

			//下载任务队列
			if (!bexist)
				taskQueue.add(task);
		}

		//正在下载时只加入队列
		if (isBusy()) {
			return false;
		}

		//没有网络时直接通知下载失败
		if (!ConnectMgr.getNetSataus(c)) {
			if (n != null)
				n.onEventDownloadFinish(false, desc);
			return false;
		}

		context = c;

		this.execute((Void)null);

		return true;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		busy = true;
		// 创建HTTP客户端
		httpClient = new DefaultHttpClient();

	}

	private DefaultHttpClient httpClient;

	@Override
	protected Boolean doInBackground(Void... params) {

		synchronized (taskQueue) {
			int queueSize = taskQueue.size();//任务队列大小

			if (queueSize == 0) {
				currentTask = null;

				return false;
			}

			//取出队首任务
			currentTask = taskQueue.get(0);
			taskQueue.remove(0);
		}

		try {
			// 以下载地址创建请求
			HttpGet request = new HttpGet(currentTask.desc.downloadUrl);
			// 设置连接和读取超时
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, AppPolicy.connectTimeout());
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, AppPolicy.socketTimeout());
			// 请求上下文
			BasicHttpContext localContext = new BasicHttpContext();

			// 按当前网络设置代理
			ConnectMgr.connectProxyOption(context, httpClient);

			// 运行完成后的返回信息
			HttpResponse response = httpClient.execute(request, localContext);

			// 判断服务器端是否正确返回文件
			int statusCode = response.getStatusLine().getStatusCode();

			// 服务器返回200且文件完整保存才算下载成功
			boolean saved = false;
			if (statusCode == HttpStatus.SC_OK)
				// 服务器返回文件有效,将文件写入手机
			{
				// 创建一个输入流
				InputStream in = response.getEntity().getContent();

				// 初始化文件大小
				long fileSize = response.getEntity().getContentLength();
				if (fileSize < 0)
					fileSize = 0;

				// 保存文件到本地
				saved = saveToFile(in, fileSize, currentTask.desc);
				in.close();
			}

			return saved;

		} catch (Exception e) {

		} finally {
			// 关闭本次下载的连接
			httpClient.getConnectionManager().shutdown();
		}

		return false;

	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (currentTask != null && currentTask.notifier != null)
			currentTask.notifier.onEventDownloadFinish(result, currentTask.desc);

		currentTask = null;
		busy = false;

		// AsyncTask只能执行一次，剩余任务由新的实例下载
		if (taskQueue.size() > 0) {
			PluginDownloadAction next = new PluginDownloadAction();
			next.taskQueue = taskQueue;
			next.context = context;
			instance = next;
			next.execute((Void)null);
		}
	}

	// 将插件文件保存到本地
	private boolean saveToFile(InputStream in, long fileSize, PlugInDesc desc) {

		// 定义变量
		int totalRead = 0;
		byte[] buf = new byte[1024 * 1];
		int length = 0;
		long stepSize = (fileSize) / 100;
		int showLength = 0;
		int showNumber = 0;
		BufferedOutputStream oS = null;

		try {

			// 定义文件路径
			File fJar = desc.getPluginJarFile();

			// 如果文件已经存在
			if (fJar.isFile())
				// 删除文件
				fJar.delete();

			// 创建文件写入本地
			fJar.createNewFile();

			String[] commands = {"chmod", "604", fJar.getPath()};

			MyFileUtil.exec(commands);

			// 定义一个文件输出流
			FileOutputStream fos = new FileOutputStream(fJar);

			// 定义文件输出流缓存
			oS = new BufferedOutputStream(fos);

			// 循环写入操作
			while (((length = in.read(buf)) != -1)) {

				// 开始写入
				oS.write(buf, 0, length);
				totalRead += length;
				showLength += length;

				// 更新下载进度
				if (totalRead < fileSize && showLength > stepSize) {
					showLength = 0;
					this.publishProgress(showNumber++);
				}
			}

			oS.close();
			return totalRead >= fileSize;
		} catch (Exception e) {
			// 读写失败时关闭文件
			try {
				if (oS != null)
					oS.close();
			} catch (Exception e1) {
			}
		}
		return false;
	}

}
