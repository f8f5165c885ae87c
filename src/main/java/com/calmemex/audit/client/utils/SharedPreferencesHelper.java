/*
 * Wraps the app's default SharedPreferences and stores string values only, under whatever key the
 * caller passes.
 */
package com.calmemex.audit.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 偏好设置的读写，键为Enums.PreferenceKeys的名字
 */
public class SharedPreferencesHelper {
	private SharedPreferences preferences;

	public SharedPreferencesHelper(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * 没有设置过的键返回""
	 */
	public String getPreferenceValue(String key) {
		return preferences.getString(key, "");
	}

	public void SaveCommonPreferenceSettings(String key, String value) {
		// commit writes synchronously before returning, so a new helper can read the value
		// straight away, which the tests rely on between sign-ins.
		preferences.edit().putString(key, value).commit();
	}
}
