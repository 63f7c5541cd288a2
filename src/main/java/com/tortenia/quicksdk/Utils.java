/*
 * Returns string values looked up by key. Three reserved keys, mac, imei and apk_version, are
 * matched without regard to case and served from the Wi-Fi service, the telephony service and the
 * package version. Any other key is read from the application's manifest meta-data. Each lookup
 * returns an empty string instead of null when a value cannot be found.
 */
package com.tortenia.quicksdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class Utils {

	/**
	 * get package data
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getPackageData(Context context, String key) {
		String value = "";
		// compareToIgnoreCase returning 0 means "MAC" and "Mac" also match. A null key throws
		// NullPointerException here.
		if (key.compareToIgnoreCase("mac") == 0) {
			value = getMAC(context);
		} else if (key.compareToIgnoreCase("imei") == 0) {
			value = getIMEI(context);
		} else if (key.compareToIgnoreCase("apk_version") == 0) {
			// The int version code becomes text, for example 12 becomes "12". A failed package
			// lookup gives "0".
			value = getAPKVersion(context) + "";
		} else {
			// read from manifest file
			try {
				ApplicationInfo info = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				// Only String, Integer and Boolean meta-data are converted. Any other type, such
				// as a float, leaves value as "".
				if (info.metaData != null && info.metaData.containsKey(key)) {
					Object obj = info.metaData.get(key);
					if (obj != null) {
						if (obj instanceof String) {
							value = (String) obj;
						} else if (obj instanceof Integer) {
							value = (int) obj + "";
						} else if (obj instanceof Boolean) {
							if ((boolean) obj) {
								value = "true";
							} else {
								value = "false";
							}
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(value)) {
				value = "";
			}

		}

		return value;
	}

	/**
	 * get macaddr
	 * 
	 * @param context
	 * @return
	 */
	public static String getMAC(Context context) {
		String mac = "";
		// A null context, a missing Wi-Fi service or missing connection info all leave mac as "".
		// A null address from getMacAddress is also mapped to "" on return.
		if (context != null) {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null) {
				WifiInfo info = wifi.getConnectionInfo();
				if (info != null) {
					mac = info.getMacAddress();
				}
			}
		}
		return mac == null ? "" : mac;
	}

	/**
	 * get imei
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		String imei = "";
		if (context != null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				// getDeviceId may return null, and the return statement maps that to "".
				imei = telephonyManager.getDeviceId();
			}

		}
		return imei == null ? "" : imei;
	}

	/**
	 * Unlike getMAC and getIMEI, this has no null check on context. It returns 0 when the package
	 * lookup fails.
	 */
	public static int getAPKVersion(Context context) {
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

}
