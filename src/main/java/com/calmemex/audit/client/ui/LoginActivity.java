/*
 * Login screen that fills its fields with the last saved user name and password, records the
 * device's network status in the application at setup, and on sign-in checks the input and picks a
 * login path. When the "isFirstRun" flag in the "share" preferences is true (the default when it
 * is missing), a network is required and the credentials are stored before UserServices logs in
 * online. Otherwise it logs in online when a network is available and falls back to UserServices'
 * offline check when none is. Each path writes its result to the application's login status.
 */
package com.calmemex.audit.client.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.calmemex.audit.client.R;
import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.Enums;
import com.calmemex.audit.client.logic.UserServices;
import com.calmemex.audit.client.utils.DeviceInfoHelper;
import com.calmemex.audit.client.utils.Encrypt;
import com.calmemex.audit.client.utils.SharedPreferencesHelper;
import com.calmemex.audit.client.utils.ToastHelper;

/**
 * 登录页面
 */
public class LoginActivity extends Activity{
	private EditText userName_Login;
	private EditText password_Login;
	private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * True only when the Sys_SavePassword preference holds the exact string "true"; it decides
     * whether the raw password is stored at the next online login.
     */
    private boolean isAutoSave;
    private UserServices  userServices;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置不显示标题 
		setContentView(R.layout.activity_login);
		setViews();	
	}
	/**
	 * 初始化控件
	 */
	private void setViews(){
		sharedPreferencesHelper = new SharedPreferencesHelper(LoginActivity.this);
		userServices=new UserServices(this);		
		DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper();
		// The network status is sampled once here, and login() reads this stored value instead of
		// querying the device again.
		InewsAuditApplication.setNetStatus(deviceInfoHelper.getNetStatus());
		Toast.makeText(this, deviceInfoHelper.getNetStatus().getValue(), Toast.LENGTH_SHORT).show();
		userName_Login = (EditText) findViewById(R.id.userName_Login);		
		password_Login = (EditText) findViewById(R.id.password_Login);
		setNamePassword();		
	}
	
	 //  读取保存的用户名称和密码并显示
    public void setNamePassword() {
        // Any stored value other than the exact text "true", including "false", leaves isAutoSave
        // false.
        if (sharedPreferencesHelper.getPreferenceValue(Enums.PreferenceKeys.Sys_SavePassword.toString()).equals("true")) {
            isAutoSave = true;
        } else {
            isAutoSave = false;
        }
        String name = sharedPreferencesHelper.getPreferenceValue(Enums.PreferenceKeys.Sys_LastLoginUserName.toString());
        userName_Login.setText(name);
        // When saving was off at the last online login, an empty string was stored here, so the
        // password field shows empty.
        String password = sharedPreferencesHelper.getPreferenceValue(Enums.PreferenceKeys.Sys_LastLoginPassword.toString());
        password_Login.setText(password);
    }
    
	/**
	 * 功能描述   控制所有控件的点击事件
	 * @param view
	 */
	public void onClick(View view){
		// Only the sign-in button id is handled, and clicks from other views are ignored.
		switch (view.getId()) {
		case R.id.imBtnSignIn_Login:
			login();            //登录
			break;

		default:
			break;
		}
	}
	/**
	 * 功能描述  登录
	 */
	private void login() {
		String username=userName_Login.getText().toString().trim();
		String password=password_Login.getText().toString().trim();
		// Both fields are trimmed first, so input made only of spaces counts as empty and brings
		// up the warning dialog.
		if("".equals(username)||("".equals(password))){
			// 弹出警告提示框
			showAlertDialog(getResources().getString(R.string.loginAlertDialogTitle_Login),
							getResources().getString(R.string.loginAlertDialogMsg_Login));
		}else {
			SharedPreferences sharedPreferences=getSharedPreferences("share", MODE_PRIVATE);
			// A missing flag reads as true, so a fresh install takes the first-run branch, which
			// refuses to log in without a network.
			boolean isFirstRun=sharedPreferences.getBoolean("isFirstRun", true);
			if(isFirstRun){
			    if(InewsAuditApplication.getNetStatus()==Enums.NetStatus.Disable){
	                String title=getResources().getString(R.string.loginAlertDialogTitle_Login);
	                String msg= getResources().getString(R.string.loginAlertDialogMsg_LoginNetDisable);
	                showAlertDialog(title,msg);
			    }else {
	                // 保存名称，下次直接读取显示；密码原文只在打开保存密码时保存，离线登录核对的是密码摘要
	                sharedPreferencesHelper.SaveCommonPreferenceSettings(Enums.PreferenceKeys.Sys_LastLoginUserName.toString(),username);
	                // The raw password is kept only when isAutoSave is true; otherwise an empty
	                // string overwrites any earlier one, while the digest on the next line is
	                // stored either way.
	                sharedPreferencesHelper.SaveCommonPreferenceSettings(Enums.PreferenceKeys.Sys_LastLoginPassword.toString(),isAutoSave ? password : "");
	                sharedPreferencesHelper.SaveCommonPreferenceSettings(Enums.PreferenceKeys.Sys_LastLoginPasswordDigest.toString(),Encrypt.toPasswordDigest(password));
	                Log.i("TAG",  "账号"+sharedPreferencesHelper.getPreferenceValue(Enums.PreferenceKeys.Sys_LastLoginUserName.toString()));
	                userServices.userLoginOnline(username, password);
	                // Online status is set as soon as userLoginOnline returns; its outcome isn't
	                // checked here.
	                InewsAuditApplication.setLoginStatus(Enums.LoginStatus.online);
                }
			}else {
				// 如果网络不可用...
	            if(InewsAuditApplication.getNetStatus()==Enums.NetStatus.Disable){	                
	                // Status changes only when the offline check returns true; a false result
	                // leaves the status as it was and shows nothing from this method.
	                if (userServices.userLoginOffline(username, password)) {
	                    InewsAuditApplication.setLoginStatus(Enums.LoginStatus.offline);
	                    ToastHelper.showToast("现在是离线登录！", Toast.LENGTH_LONG);
	                }
				}else{
					userServices.userLoginOnline(username, password);
					InewsAuditApplication.setLoginStatus(Enums.LoginStatus.online);
				}
			}
			
		}
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}
	
	/**
	 * 弹出警告提示框
	 * @param strTitle
	 * @param strMessage
	 */
	private void showAlertDialog(String strTitle, String strMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(strMessage);
		builder.setTitle(strTitle);
		builder.setPositiveButton(R.string.confirm_button,
            new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
		// 创建对话框并显示
		AlertDialog alertDialog = builder.create();
		// Because the dialog is not cancelable and the listener below swallows the search key,
		// only the confirm button closes it.
		alertDialog.setCancelable(false);
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) { //捕获KeyEvent.KEYCODE_SEARCH按钮的功能
                    return true;
                }else{
                    return false;
                }
            }
        });
		alertDialog.show();
	}
	
}
