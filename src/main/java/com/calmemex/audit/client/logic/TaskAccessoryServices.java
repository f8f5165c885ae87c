/*
 * Downloads a task's accessory content on a worker thread, parses it into an AccessoryMessage and
 * hands it to the ManuscriptTaskActivity passed as context. The worker both stores the result in
 * the shared static field and posts it to the handler, which calls the activity on the thread that
 * built this service.
 */
package com.calmemex.audit.client.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calmemex.audit.client.domain.AccessoryMessage;
import com.calmemex.audit.client.http.DoRemoteResult;
import com.calmemex.audit.client.http.RemoteCaller;
import com.calmemex.audit.client.ui.ManuscriptTaskActivity;

/**
 * 稿件任务的附加内容的服务
 */
public class TaskAccessoryServices {
	private Context context;
	public TaskAccessoryServices(Context context) {
		this.context=context;
	}
	//视频、音频界面内容的信息对象
	public static AccessoryMessage accessoryMessage;
	//消息标识
	public static final int MSG_GET_TASK=10;
	/**
	 * 定义共通的handler
	 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// Shows this download's own result, not the shared static field, which another download may overwrite.
			case MSG_GET_TASK:
				((ManuscriptTaskActivity)context).setvidvoipicData((AccessoryMessage) msg.obj);
				break;
			
			
			default:
				break;
			
			}
		}
	};
	
	/**
	 * 向服务器发送请求，并将返回的内容转换为AccessoryMessage类型
	 * @return
	 */

	public AccessoryMessage getAccessoryMessage(final String token,final int taskId) {
		//开启一个新的线程(thread)用于下载附加的信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					//调用服务器相应的信息
					accessoryMessage=DoRemoteResult.doParseAccessoryMessage(RemoteCaller.FileDown(token, taskId));
					sendMessage(MSG_GET_TASK, accessoryMessage);
				} catch (Exception e) {
					// A failed download or parse posts nothing, so the activity gets no callback.
					e.printStackTrace();
				}
			}
			
		}).start();
		// Returns as soon as the thread starts, so this is an earlier download's value, or null
		// before any; this call's result arrives only through the handler.
		return accessoryMessage;
		
	}
		/**
		 * 向handler发送消息
		 * 
		 * @param flag
		 *            消息的标识
		 * @param obj
		 *            该消息需要传递的对象
		 */
		private void sendMessage(int flag, Object obj) {
			// 获得消息实例
			Message msg = mHandler.obtainMessage();
			// 设置标识
			msg.what = flag;
			// 设置消息
			msg.obj = obj;
			// 发送消息
			mHandler.sendMessage(msg);
		}
	
}
