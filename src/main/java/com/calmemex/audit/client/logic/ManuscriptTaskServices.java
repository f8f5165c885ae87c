/*
 * Fetches a page of manuscripts for a state on a worker thread and shows them in the
 * ManuscriptTaskFragment. The worker replaces the manuscripts field with the doParseManuscriptList
 * result and posts a bare message code; the handler, bound to the thread that built this service,
 * then reads that field and passes it to updateTaskView. With overlapping fetches, the view gets
 * whichever list was assigned last when the message is handled.
 */
package com.calmemex.audit.client.logic;

import android.os.Handler;
import android.os.Message;

import com.calmemex.audit.client.domain.Manuscript;
import com.calmemex.audit.client.http.DoRemoteResult;
import com.calmemex.audit.client.http.RemoteCaller;
import com.calmemex.audit.client.ui.ManuscriptTaskFragment;

import java.util.ArrayList;
import java.util.List;

public class ManuscriptTaskServices {
	private ManuscriptTaskFragment manuscriptTaskFragment;

	public ManuscriptTaskServices(ManuscriptTaskFragment manuscriptTaskFragment) {
		this.manuscriptTaskFragment = manuscriptTaskFragment;
	}

	private List<Manuscript> manuscripts = new ArrayList<Manuscript>();

	public static final int UPDATE_MANUSCRIPETASK = 2;

	/**
	 * 从JSON IO 层获得任务
	 * 进行对相应界面的刷新
	 */
	public void getManuscriptTask(final String token, final String stateName,final int size,
			final int position, final int userId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					manuscripts = DoRemoteResult.doParseManuscriptList(RemoteCaller
							.GetManuscriptList(token, stateName,size,position,userId));
					Message msg = mHandler.obtainMessage();
					msg.what = UPDATE_MANUSCRIPETASK;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					// On any failure nothing is posted and the fragment keeps its old list.
					e.printStackTrace();
				}
			}

		}).start();

	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case UPDATE_MANUSCRIPETASK:
				manuscriptTaskFragment.updateTaskView(manuscripts);
				break;
			default:
				break;
			}
		}
	};
}
