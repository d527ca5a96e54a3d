/*
 * Device and package lookups: display metrics, a stable device id, and the app's own PackageInfo.
 * getOpenId returns the same value as getDeviceId.
 */
package com.galvatro.penyou.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

public class ScreenUtils {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * The device's ANDROID_ID; where there is none, an id made once and kept for this install.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The fallback id is read from and written to the config preferences, so later calls
		// return the same id.
		if (id == null || id.equals("")) {
			id = PrefsUtils.getConfigString(context, "device_id");
			if (id.equals("")) {
				// UUID text is 36 characters; dropping its four dashes leaves a 32-character hex
				// id.
				id = UUID.randomUUID().toString().replace("-", "");
				PrefsUtils.putConfigString(context, "device_id", id);
			}
		}
		return id;
	}

	public static String getOpenId(Context context) {
		return getDeviceId(context);
	}

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// On lookup failure an empty PackageInfo comes back instead of an exception, so
			// versionName is null and versionCode is 0.
			return new PackageInfo();
		}
	}
}
