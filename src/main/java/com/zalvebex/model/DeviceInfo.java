package com.zalvebex.model;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Reads the device's details through its Context each time they are asked for.
 */
public class DeviceInfo {

	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * The Android ID, or "" when the device has none.
	 */
	public String getUdid() {
		String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return udid == null ? "" : udid;
	}

	/**
	 * null when there is no wifi service or connection info.
	 */
	public String getMacAddress() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	public String getName() {
		return Build.DEVICE;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getMachine() {
		return Build.HARDWARE;
	}

	/**
	 * null when there is no telephony service.
	 */
	public String getCarrier() {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony == null ? null : telephony.getNetworkOperatorName();
	}

	public String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
