/*
 * Collects device details into public fields of one shared instance: screen size and density, SIM
 * operator, device and subscriber ids (or a wifi MAC), line number, SDK level, a sanitised OS
 * release string, manufacturer and last known location. Start fills these fields once from a
 * Context, and callers then read them directly or through the screen getters. getNetChannel and
 * getConnectExtraInfo query connectivity afresh on each call. getConnectExtraInfo uses the context
 * held by MopanSDKModel, so that model must have its context set first.
 */
package com.norbevik.plugin.spot.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class MopanSDKDeviceProfile {
	private static final String logTag = "----->";

	/**
	 * imsi and imei keep these defaults when Start reads no non-empty value; phoneNum keeps its
	 * default only if reading it throws, since a null from the platform is stored as is.
	 */
	public String imsi = "123456789";
	public String imei = "123456789";
	public String phoneNum = "18900000000";
	public String networkOperator = null;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Replaced by Build.VERSION.SDK_INT once Start reaches that step.
	 */
	public int sysVer = 4;
	public float density = 1;
	public String model;
	public String manafacturer;
	public String deviceOS;
	public Location location = null;

	private static MopanSDKDeviceProfile instance = null;

	/**
	 * Synchronized so concurrent first calls still create a single instance; the fields themselves
	 * are written and read without locking.
	 */
	public static final synchronized MopanSDKDeviceProfile getInstance() {
		if (instance == null)
			instance = new MopanSDKDeviceProfile();
		return instance;
	}

	private MopanSDKDeviceProfile() {
	}

	/**
	 * Fields are filled in order. Any exception ends the run silently, so every field after the
	 * failing step keeps its earlier value. Phone ids and the number that it has no right to read
	 * are skipped, not failures.
	 */
	public void Start(Context context) {
		try {
			model = Build.MODEL;
			if ((model == null) || (model.length() == 0)) {
				model = "unknown";
			}

			DisplayMetrics dm = new DisplayMetrics();
			dm = context.getApplicationContext().getResources()
					.getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			density = dm.density;

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			networkOperator = tm.getSimOperator();

			String imeis = null;
			// 无权限读取设备号时当作没有设备号
			try {
				imeis = tm.getDeviceId();
			} catch (SecurityException e) {
			}
			// The id is lowercased, so an id containing letters is stored in lower case.
			if ((imeis != null) && (imeis.length() > 0))
				imei = imeis.toLowerCase();
			else {
				// no device id: fall back to the wifi MAC address
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String macAddress = wifiInfo.getMacAddress();
				if ((macAddress != null) && (macAddress.length() > 0)) {
					imei = macAddress.toLowerCase();
					// Underscores in the address become '1', e.g. "aa_bb" gives "aa1bb".
					if (imei.indexOf("_") >= 0) {
						imei = imei.replace("_", "1");
					}
				}
				MopanSDKLog.d(logTag, "mac address :" + imei);
			}
			// Every Start logs the resulting id at error level, whichever source it came from.
			Log.e("--", imei);
			String imsis = null;
			try {
				imsis = tm.getSubscriberId();
			} catch (SecurityException e) {
			}
			if ((imsis != null) && (imsis.length() > 0))
				imsi = imsis.toLowerCase();

			TelephonyManager tm1 = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			try {
				// A null or empty result overwrites the default; only a SecurityException leaves
				// it unchanged.
				phoneNum = tm1.getLine1Number();
			} catch (SecurityException e) {
			}

			sysVer = android.os.Build.VERSION.SDK_INT;

			String osVer = android.os.Build.VERSION.RELEASE;
			if ((osVer == null) || (osVer.length() == 0)) {
				osVer = "100.100";
			}

			// Each byte must be an ASCII digit (48-57), lowercase letter (97-122), uppercase
			// letter (65-90), '.', '_' or '-'. The first other byte replaces the whole string with
			// "100.100": "4.4.2" passes, while "4.4 beta" fails on the space (32). Non-ASCII bytes
			// are negative as Java bytes, so they fail too.
			byte[] chars = osVer.getBytes();
			int i = 0;
			for (i = 0; i < chars.length; ++i) {
				if (((chars[i] < 48) || (chars[i] > 57))
						&& ((chars[i] < 97) || (chars[i] > 122))
						&& ((chars[i] < 65) || (chars[i] > 90))
						&& (chars[i] != 46) && (chars[i] != 95)
						&& (chars[i] != 45)) {
					osVer = "100.100";
					break;
				}
			}
			// e.g. "Android 4.4.2", or "Android 100.100" when the release string was empty or
			// rejected.
			deviceOS = "Android " + osVer;

			this.manafacturer = android.os.Build.MANUFACTURER;
			location = getBestLocation(context);
		} catch (Exception ex) {

		}
	}

	public int ScreenWidth() {

		return this.screenWidth;

	}

	public int ScreenHeight() {

		return this.screenHeight;

	}

	/**
	 * Returns null unless the manifest requests ACCESS_FINE_LOCATION and an enabled provider
	 * matches the criteria. When no permissions are requested at all, requestedPermissions is null
	 * and Arrays.asList throws, which is caught and also yields null. The method only reads the
	 * last known fix; it never requests updates.
	 */
	private static Location getBestLocation(Context context) {
		Location result = null;
		try {
			final PackageManager pm = context.getPackageManager();
			PackageInfo pack = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS);

			List<String> permissions = Arrays.asList(pack.requestedPermissions);
			if (permissions
					.contains("android.permission.ACCESS_FINE_LOCATION")) {
				LocationManager locationManager = (LocationManager) context
						.getSystemService(Context.LOCATION_SERVICE);

				Criteria cr = new Criteria();
				cr.setAccuracy(Criteria.ACCURACY_FINE);
				cr.setAltitudeRequired(false);
				cr.setBearingRequired(false);
				cr.setCostAllowed(true);
				cr.setPowerRequirement(Criteria.POWER_LOW);

				// true limits the choice to enabled providers, so null means none of them fit.
				String providerName = locationManager.getBestProvider(cr, true);

				if (providerName != null) {
					result = locationManager.getLastKnownLocation(providerName);
				}

			}

		} catch (PackageManager.NameNotFoundException e) {

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 获取用户网络类型
	 * 
	 * @param context
	 * @return 0:wifi 1:mobile 2:other or not connected
	 */
	public int getNetChannel(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info == null) {
			return 2;
		}
		// An active network that is only connecting counts as 2, as do types other than wifi and
		// mobile.
		if (info.isConnected()) {
			switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return 0;
			case ConnectivityManager.TYPE_MOBILE:
				return 1;
			default:
				return 2;
			}
		} else {
			return 2;
		}
	}

	/**
	 * Reads the context from MopanSDKModel, so it throws NullPointerException until that model's
	 * Start or setAppContext has run. Returns null when there is no active network or it has no
	 * extra info.
	 */
	public String getConnectExtraInfo() {
		ConnectivityManager connectivity = (ConnectivityManager) MopanSDKModel
				.getInstance().getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.getExtraInfo() != null) {
			return info.getExtraInfo();
		}
		return null;
	}
}
