/*
 * Reads the network state and the telephony device id through the application context. That
 * context is captured when the helper is constructed, so the helper must be created after
 * InewsAuditApplication.onCreate has set the instance.
 */
package com.calmemex.audit.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.Enums;

/**
 * 设备信息: 网络状态和设备号
 */
public class DeviceInfoHelper {
	private Context context = InewsAuditApplication.getInstance();

	public Enums.NetStatus getNetStatus() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network and a network that is not yet connected both count as Disable. Any
		// connected type other than Wi-Fi counts as MOBILE.
		if (info == null || !info.isConnected()) {
			return Enums.NetStatus.Disable;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? Enums.NetStatus.WIFI
				: Enums.NetStatus.MOBILE;
	}

	/**
	 * 设备号(IMEI)
	 */
	public String getDeviceId() {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getDeviceId();
	}
}
