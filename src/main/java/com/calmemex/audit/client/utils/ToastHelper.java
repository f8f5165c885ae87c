/*
 * Both methods use the application instance as their context, so they work without an activity but
 * only after InewsAuditApplication.onCreate has run.
 */
package com.calmemex.audit.client.utils;

import android.widget.Toast;

import com.calmemex.audit.client.application.InewsAuditApplication;

/**
 * 在任何地方取资源字符串和显示提示
 */
public class ToastHelper {

	public static String getStringFromResources(int resId) {
		return InewsAuditApplication.getInstance().getResources().getString(resId);
	}

	public static void showToast(String text, int duration) {
		Toast.makeText(InewsAuditApplication.getInstance(), text, duration).show();
	}
}
