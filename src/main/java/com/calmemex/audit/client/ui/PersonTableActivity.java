/*
 * Settings screen that shows the last logged-in user name and the device id, lets the user turn
 * password saving on or off, and offers a logout that must be confirmed. Values are read from and
 * written to shared preferences through SharedPreferencesHelper. onCreate binds the views, loads
 * the toggle state and then attaches the listeners, in that order.
 */
package com.calmemex.audit.client.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calmemex.audit.client.R;
import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.Enums;
import com.calmemex.audit.client.domain.User;
import com.calmemex.audit.client.utils.SharedPreferencesHelper;

public class PersonTableActivity extends Activity {
	/**退出登录*/
	private TextView btnExit;
	private SharedPreferencesHelper sharedPreferencesHelper;
	/**用户名，设备号*/
	private TextView personusename,equipmentnumber;
	/**是否自动登录，是否保存密码*/
	private ToggleButton logintogglebutton,savepasswordtogglebutton;
	/**是否保存密码*/
	private boolean isAutoSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_table);
		setViews();
		initialize();
		// Listeners are attached after initialize sets the toggle, so loading the stored state
		// does not fire the change handler and rewrite the preferences.
		setListens();
	}
	/** 实例化视图控件对象 */
	private void setViews() {
		btnExit = (TextView)findViewById(R.id.btnExit);
		sharedPreferencesHelper = new SharedPreferencesHelper(PersonTableActivity.this);
		personusename = (TextView)findViewById(R.id.personusename);
		equipmentnumber = (TextView)findViewById(R.id.equipmentnumber);
		String name = sharedPreferencesHelper.getPreferenceValue(Enums.PreferenceKeys.Sys_LastLoginUserName.toString());
		personusename.setText(name);
		String deviceIMEI = InewsAuditApplication.getInstance().getDeviceInfoHelper().getDeviceId();
		equipmentnumber.setText(deviceIMEI);
		savepasswordtogglebutton = (ToggleButton)findViewById(R.id.savepasswordtogglebutton);
	}

	/** 初始化视图控件对象 */
	private void initialize() {
		// Only the exact string "true" turns saving on; any other stored value leaves it off.
		if (sharedPreferencesHelper.getPreferenceValue(Enums.PreferenceKeys.Sys_SavePassword.toString()).equals("true")){
			isAutoSave = true;
		} else {
			isAutoSave = false;
		}
		savepasswordtogglebutton.setChecked(isAutoSave);
	}

	/** 设置监听器 */
	private void setListens() {
		// 退出登录
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showExitDialog();
			}
		});

		// 是否自动保存密码
		savepasswordtogglebutton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean checked) {
						// Checking stores the flag and, if the logged-in user is the remembered
						// last login, also that user's password. Unchecking stores "false" and
						// blanks the stored password.
						if (checked) {
							sharedPreferencesHelper.SaveCommonPreferenceSettings(
									Enums.PreferenceKeys.Sys_SavePassword
											.toString(), "true");
							// 保存刚登录成功的密码，只在登录的是保存的用户时；离线登录没有密码
							User user = InewsAuditApplication.getInstance().currentUserInfo;
							// The password is stored only when the remembered user name matches
							// the logged-in user, so it is kept under the name it belongs to.
							if (sharedPreferencesHelper.getPreferenceValue(Enums.PreferenceKeys.Sys_LastLoginUserName.toString()).equals(user.getUsername())) {
								sharedPreferencesHelper.SaveCommonPreferenceSettings(Enums.PreferenceKeys.Sys_LastLoginPassword.toString(), user.getPassword());
							}
							savepasswordtogglebutton.setTextOn("");
						} else {
							sharedPreferencesHelper.SaveCommonPreferenceSettings(
									Enums.PreferenceKeys.Sys_SavePassword
											.toString(), "false");
							sharedPreferencesHelper.SaveCommonPreferenceSettings(Enums.PreferenceKeys.Sys_LastLoginPassword.toString(), "");
						}
					}
				});
	}

	/** 返回事件 */
	public void onClick(View v) {
		// Only the goback view finishes the screen; other ids do nothing.
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	protected void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PersonTableActivity.this);
		builder.setMessage(R.string.exitSysDialogMsg_Main);
		builder.setTitle(R.string.exitSysDialogTitle_Main);
		builder.setPositiveButton(R.string.confirm_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The static stop flag is set before the application's exit call.
				InewsAuditApplication.isStop = true;
				InewsAuditApplication.getInstance().exit();
			}
		});
		builder.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes only on the first back event and ignores auto-repeats. It returns false for
		// every key and does not call super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
}
