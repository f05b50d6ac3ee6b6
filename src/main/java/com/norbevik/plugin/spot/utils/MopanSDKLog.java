/*
 * Sends log lines to logcat under the tag "mopanLog" and can also append them to a text file. Each
 * level method formats "tag - message" and passes it to writeToFile, then to logcat while LOG is
 * true. Whether the file is written is decided on the first call and cached in static flags for
 * the rest of the process. The file is used only if external storage is mounted and toggleLog.dat
 * exists in the directory given by MopanReqUrlMan.
 */
package com.norbevik.plugin.spot.utils;

import android.os.Environment;
import android.util.Log;

import com.norbevik.plugin.spot.engine.MopanReqUrlMan;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * 
 * 日志记录类，包括本地文件和控制台
 * 
 */
public final class MopanSDKLog {
	public static final String TAG = "----->";
	public static final boolean LOG = true;
	public static final boolean DBG = true;
	public static boolean debugToggle = false;
	public static boolean checkedDebugToggleFile = false;

	private MopanSDKLog() {
	}

	/**
	 * String.valueOf lets a null tag appear as "null - message" instead of throwing.
	 */
	private static String formatMessage(final String tag, final String message) {
		return new StringBuilder(String.valueOf(tag))
				.append(" - ").append(message).toString();
	}

	public static void e(final String tag, final String message) {
		writeToFile(formatMessage(tag, message));
		if (LOG) {
			Log.e("mopanLog", formatMessage(tag, message));
		}
	}

	public static void e(final String tag, final String message,
			final Throwable t) {
		// The Throwable reaches only logcat; the file receives just the formatted message.
		writeToFile(formatMessage(tag, message));
		if (LOG) {
			Log.e("mopanLog", formatMessage(tag, message), t);
		}
	}

	public static void w(final String tag, final String message) {
		writeToFile(formatMessage(tag, message));
		if (LOG) {
			Log.w("mopanLog", formatMessage(tag, message));
		}
	}

	public static void w(final String tag, final String message,
			final Throwable t) {
		writeToFile(formatMessage(tag, message));
		if (LOG) {
			Log.w("mopanLog", formatMessage(tag, message), t);
		}
	}

	public static void i(final String tag, final String message) {
		writeToFile(formatMessage(tag, message));
		if (LOG) {
			Log.i("mopanLog", formatMessage(tag, message));
		}
	}

	public static void i(final String tag, final String message,
			final Throwable t) {
		writeToFile(formatMessage(tag, message));
		if (LOG) {
			Log.i("mopanLog", formatMessage(tag, message), t);
		}
	}

	public static void d(final String tag, final String message) {
		writeToFile(formatMessage(tag, message));
		if (LOG) {
			Log.d("mopanLog", formatMessage(tag, message));
		}
	}

	public static void d(final String tag, final String message,
			final Throwable t) {
		writeToFile(formatMessage(tag, message));
		if (LOG) {
			Log.d("mopanLog", formatMessage(tag, message), t);
		}
	}

	public static void v(final String tag, final String message) {
		writeToFile(formatMessage(tag, message));
		if (LOG) {
			Log.v("mopanLog", formatMessage(tag, message));
		}
	}

	public static void v(final String tag, final String message,
			final Throwable t) {
		writeToFile(formatMessage(tag, message));
		if (LOG) {
			Log.v("mopanLog", formatMessage(tag, message), t);
		}
	}

	// 仅当日志目录下存在toggleLog.dat时写入文件
	private static void writeToFile(String message) {
		// The flag is set before checking, so the check runs once per process; concurrent first
		// calls are not synchronized and may both check.
		if (!checkedDebugToggleFile) {
			checkedDebugToggleFile = true;
			String state = Environment.getExternalStorageState();

			// If storage is not mounted on the first call, debugToggle stays false and file
			// logging stays off even after storage is mounted later.
			if (!state.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}
			String logPath = MopanReqUrlMan.getLogPathNameText();
			File fileToggle = new File(logPath + "toggleLog.dat");
			// A toggle file created after this check has no effect until the process restarts.
			debugToggle = (fileToggle.exists());
		}

		if (!debugToggle)
			return;

		try {
			String logPath = MopanReqUrlMan.getLogPathNameText();
			String logName = "log_mp_wall.txt";
			File logPathDir = new File(logPath);
			File logFile = new File(logPath + logName);

			if (!logPathDir.exists()){
				// mkdir creates only the last directory; if a parent is missing, the file creation
				// below throws and the message is dropped by the catch.
				logPathDir.mkdir();
			}   

			if (!logFile.exists()) {
				logFile.createNewFile();
			} else {
				//当文件大小超过1M时，删除原来创建新的
				if (logFile.length() > 1048576L){
					logFile.delete();
					logFile.createNewFile();
				}				
			}

			FileOutputStream fos = new FileOutputStream(logFile, true);
			Date dNow = new Date();

			// Each line is the local date, three spaces, the message and CRLF; the stream is
			// opened in append mode for every message.
			String strLog = dNow.toLocaleString() + "   " + message + "\r\n";
			fos.write(strLog.getBytes());
			fos.close();

		} catch (Exception ex) {

		}

	}
}
