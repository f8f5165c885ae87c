/*
 * Groups the fixed value sets for login state, preference keys and network type. Each constant
 * carries a display string returned by getValue.
 */
package com.calmemex.audit.client.domain;

import com.calmemex.audit.client.R;
import com.calmemex.audit.client.utils.ToastHelper;

/**
 * 枚举
 * 
 */
public class Enums {
	
	// 登录的类型
	public static enum LoginStatus {
		/**
		 * none is the state before any login attempt.
		 */
		online("联机"), offline("离线"), none("初始");
		private final String svalue;

		public String getValue() {
			return svalue;
		}

		LoginStatus(String svalue) {
			this.svalue = svalue;
		}

	}

	// 偏好设置的键
	public static enum PreferenceKeys {
		Sys_LoginServer("登录服务器"), Sys_SavePassword("保存用户密码"), Sys_IsAutoLogin(
				"是否自动登录"), Sys_LastLoginUserName("上一次登录的用户"), Sys_LastLoginPassword(
				"上一次登录的密码"), Sys_LastLoginPasswordDigest("上一次登录的密码摘要");
		private final String svalue;

		public String getValue() {
			return svalue;
		}

		PreferenceKeys(String svalue) {
			this.svalue = svalue;
		}
	}

	// 网络类型
	public static enum NetStatus {
		/**
		 * These strings are read from resources when NetStatus is first used, so the resource
		 * lookup through ToastHelper must work by then, and a later language change does not
		 * update them.
		 */
		Disable(ToastHelper
				.getStringFromResources(R.string.network_unavailable_enum)), WIFI(
				ToastHelper
						.getStringFromResources(R.string.network_wifiAvailable_enum)), MOBILE(
				ToastHelper
						.getStringFromResources(R.string.network_mobileNetAvailable_enum));
		private final String svalue;

		public String getValue() {
			return svalue;
		}

		NetStatus(String svalue) {
			this.svalue = svalue;
		}
	}

}
