/*
 * Holds the sign-in state for the whole process. The token, network status and login status are
 * static fields, while the current user lives on the single instance that onCreate publishes
 * through getInstance. Helpers such as DeviceInfoHelper and ToastHelper read that instance, so
 * they only work once onCreate has run. onCreate also sets up the image loader and the shared
 * display options once per process. It registers lifecycle callbacks that keep a list of live
 * activities, which exit() walks to finish them all.
 */
package com.calmemex.audit.client.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calmemex.audit.client.domain.Enums;
import com.calmemex.audit.client.domain.User;
import com.calmemex.audit.client.utils.DeviceInfoHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序类: 保存登录后的票据、用户信息和网络状态，初始化图片加载，记录打开的界面以便退出
 */
public class InewsAuditApplication extends Application {

	private static InewsAuditApplication instance;
	private static String token;
	private static Enums.NetStatus netStatus;
	private static Enums.LoginStatus loginStatus = Enums.LoginStatus.none;
	// 详情界面显示图片附件的选项
	public static DisplayImageOptions options;
	// 退出登录时置为true
	public static boolean isStop = false;
	// 当前用户; 离线登录时没有从服务器取得的信息，用户属性为空对象
	public User currentUserInfo = new User();
	private DeviceInfoHelper deviceInfoHelper;
	// 打开着的界面，exit()时全部关闭
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before the DeviceInfoHelper is built, because that helper's field initializer
		// reads getInstance(). Swapping these two lines would leave its context null.
		instance = this;
		deviceInfoHelper = new DeviceInfoHelper();
		// ImageLoader is a process-wide singleton and has to be initialised once before any
		// displayImage call uses the options built below.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) {
				// Activities join the list when created and leave it when destroyed, so the list
				// holds only activities that still exist, in creation order.
				activities.add(activity);
			}

			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}
		});
	}

	public static InewsAuditApplication getInstance() {
		return instance;
	}

	public static void settoken(String newToken) {
		token = newToken;
	}

	public static String gettoken() {
		return token;
	}

	public static void setNetStatus(Enums.NetStatus status) {
		netStatus = status;
	}

	public static Enums.NetStatus getNetStatus() {
		return netStatus;
	}

	public static void setLoginStatus(Enums.LoginStatus status) {
		loginStatus = status;
	}

	public DeviceInfoHelper getDeviceInfoHelper() {
		return deviceInfoHelper;
	}

	/**
	 * 关闭所有打开的界面
	 */
	public void exit() {
		// A copy is iterated so that removals made by onActivityDestroyed cannot disturb the loop
		// while activities are being finished.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
