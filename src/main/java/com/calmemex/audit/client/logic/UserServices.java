/*
 * Logs a user in, online against the server or offline against values saved in preferences, and
 * moves the given Activity on to MainActivity. Online login shows a progress dialog, then a worker
 * thread sends the credentials; a return code of "0" yields a token, which is stored in the
 * application before a second thread fetches the user's attributes. Each outcome is posted to one
 * Handler, which on success marks the app as no longer on its first run and opens MainActivity,
 * and on failure shows a toast and an alert; both paths dismiss the progress dialog.
 */
package com.calmemex.audit.client.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.calmemex.audit.client.R;
import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.Enums;
import com.calmemex.audit.client.domain.User;
import com.calmemex.audit.client.domain.UserAttribute;
import com.calmemex.audit.client.domain.XmcException;
import com.calmemex.audit.client.http.DoRemoteResult;
import com.calmemex.audit.client.http.RemoteCaller;
import com.calmemex.audit.client.ui.MainActivity;
import com.calmemex.audit.client.utils.Encrypt;
import com.calmemex.audit.client.utils.Format;
import com.calmemex.audit.client.utils.SharedPreferencesHelper;
import com.calmemex.audit.client.utils.ToastHelper;

public class UserServices{

	private Context context;
	public UserServices(Context context) {
		this.context=context;
	}
	/**
	 * Set only by showLoadingDialog; every handled result dismisses it, so results must come from
	 * a login started by userLoginOnline.
	 */
	private ProgressDialog dialog = null;
	public static final int MSG_LOGIN_NETWORK_NONE=0;
	public static final int MSG_LOGIN=1;
	public static final int FAIL_LOGIN=2;
	
	public static final int MSG_GETAPPSERVER_ERROR = 3;
	public static final int MSG_GETAPPSERVER_FINISH = 4;
	public static final int MSG_GETUSERINFO_FINISH = 5;
	public static final int MSG_GETUSERINFO_ERROR = 6;

	/*网络返回信息处理*/
	//公共Handler的处理方法
	Handler mHandler=new Handler(){
		
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_LOGIN_NETWORK_NONE:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				showAlertDialog("登录提示", msg.obj.toString());
				dialog.dismiss();
				break;
			case MSG_LOGIN:
				// 登录成功后才不再是第一次运行
				context.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
				// context must be an Activity, as it is cast to call finish once MainActivity is
				// started.
				Intent intent=new Intent(context, MainActivity.class);
				context.startActivity(intent);
				((Activity)context).finish();
				dialog.dismiss();
				break;
			case FAIL_LOGIN:
			case MSG_GETUSERINFO_ERROR:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				showAlertDialog("登录提示", msg.obj.toString());
				dialog.dismiss();
				break;
			
			
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/*登录方法*/
	/**
	 * 在线登录的处理方式
	 * 通过登录用于登录进入
	 */
	public void userLoginOnline(String username, String password) {
		final User user=new User();
		//判断用户名密码是否为空
		if(username!=null&&password!=null){
			showLoadingDialog();
			//设置用户名密码
			user.setUsername(username);
			user.setPassword(password);
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					login(user);	
				}
			}).start();
		}
	}

	/**
	 * 设置用户的登录信息
	 */
	private boolean login(User user) {
		boolean loginFlag = false;
		try {
			// Code "601" is reported as a network failure, "0" as success with the token in the
			// second element, and any other code shows the second element as the server's message.
			String[] loginInfo = DoRemoteResult.doResult(RemoteCaller.Login(user.getUsername(), user.getPassword()));
			// 根据返回码判断登录结果
			if ("601".equals(loginInfo[0])) {
				// 请检查网络
				sendMessage(FAIL_LOGIN,ToastHelper.getStringFromResources(R.string.network_disconnected));
			} else if ("0".equals(loginInfo[0])) {
				//去掉返回字符中的空白,获得Token
				String token=Format.replaceBlank(loginInfo[1]);
				Log.i("TAG", "1111111111111TOKEN received");
				//将获取的token存储到application中
				InewsAuditApplication.settoken(token);
				// 调用获取用户信息的方法,存储用户信息
				getUserInfo(token, user);
				// True here means only that a token was received; the user-info fetch still runs
				// on its own thread, and the caller ignores this return value.
				loginFlag = true;
			} else {
				// 从返回的“XXX,返回信息”中获得其中的“返回信息”
				sendMessage(FAIL_LOGIN, loginInfo[1]);
			}
		} catch (XmcException e) {
			// A timeout is shown as the server not being started; any other error passes its
			// message on.
			if (e.getMessage().equals(XmcException.TIMEOUT)) {
				sendMessage(MSG_LOGIN_NETWORK_NONE, "服务器没有启动");
			} else {
				sendMessage(FAIL_LOGIN, e.getMessage());
			}

		}
		return loginFlag;
	}
	
	private void sendMessage(int what, Object data) {
		Message msg = mHandler.obtainMessage();
		// 设置消息标识和内容
		msg.what = what;
		msg.obj = data;
		// 发送消息
		mHandler.sendMessage(msg);
	}
	/**
	 * 从服务器获取用户信息并对用户信息储存
	 */
	public void getUserInfo(final String token, final User user) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UserAttribute userAttribute = DoRemoteResult.doParseUser(RemoteCaller.GetUserInfo(token, user.getUsername()));
					Log.i("TAG","用户信息"+userAttribute);
					// 服务器拒绝或返回的内容无法解析时没有用户信息
					if (userAttribute == null) {
						sendMessage(MSG_GETUSERINFO_ERROR,ToastHelper.getStringFromResources(R.string.failedToGetUser));
						return;
					}
					user.setUserattribute(userAttribute);
					
					//用户信息在InewsAuditApplication中进行共通的存储的
					InewsAuditApplication.getInstance().currentUserInfo=user;
					

					// 如果得到用户的信息，就发送消息MSG_LOGIN
					// 表示已经得到用户信息，进入MainActivity
					sendMessage(MSG_LOGIN, user);
				} catch (Exception e) {
					// Any exception ends in the same failed-to-get-user message as a null result.
					sendMessage(MSG_GETUSERINFO_ERROR,ToastHelper.getStringFromResources(R.string.failedToGetUser));
				}
			}
		}).start();
	}
	/*
	 * 离线登录：不连服务器，核对第一次在线登录时保存的用户名和密码摘要
	 * @return 核对通过并打开主界面时为true
	 */
	public boolean userLoginOffline(String account, String password) {
		SharedPreferencesHelper preferences = new SharedPreferencesHelper(context);
		// Both the name and the password digest must match; either mismatch gives the same
		// message. Unlike online login, this sets no token or current user in the application.
		if (!account.equals(preferences.getPreferenceValue(Enums.PreferenceKeys.Sys_LastLoginUserName.toString()))
				|| !Encrypt.matchesPasswordDigest(password, preferences.getPreferenceValue(Enums.PreferenceKeys.Sys_LastLoginPasswordDigest.toString()))) {
			Toast.makeText(context, "用户名或密码错误", Toast.LENGTH_SHORT).show();
			showAlertDialog("登录提示", "用户名或密码错误");
			return false;
		}
		Intent intent=new Intent(context, MainActivity.class);
		context.startActivity(intent);
		((Activity)context).finish();
		return true;
	}

	private void showLoadingDialog() {
		String message = ToastHelper.getStringFromResources(R.string.logining);
		// Empty title, indeterminate spinner; the instance is kept so the handler can dismiss it.
		dialog = ProgressDialog.show(context, "", message, true);
	}

	/**
	 * 以对话框的形式进行显示
	 * @param strTitle 字符串标题
	 * @param strMessage 字符串内容
	 */
	private void showAlertDialog(String strTitle,String strMessage){

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(strMessage);
		builder.setTitle(strTitle);
		builder.setPositiveButton(R.string.confirm_button,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
					}
				});
		AlertDialog alertDialog = builder.create();
		// Not cancelable and the search key is consumed, so only the confirm button closes the
		// alert.
		alertDialog.setCancelable(false);
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;

				} else {
					return false;
				}
			}
		});
		alertDialog.show();
	
	}
}
