/*
 * Fetches a page of manuscripts for a state on a worker thread and shows them in the
 * ManuscriptAuditFragment. The worker replaces the manuscripts field and posts a bare message
 * code; the handler, bound to the thread that built this service, then reads that field and passes
 * it to updateAuditView. With overlapping fetches, the view gets whichever list was assigned last
 * when the message is handled.
 */
package com.calmemex.audit.client.logic;

import android.os.Handler;
import android.os.Message;

import com.calmemex.audit.client.domain.Manuscript;
import com.calmemex.audit.client.http.DoRemoteResult;
import com.calmemex.audit.client.http.RemoteCaller;
import com.calmemex.audit.client.ui.ManuscriptAuditFragment;

import java.util.ArrayList;
import java.util.List;

public class ManuscriptAuditServices {
	private ManuscriptAuditFragment manuscriptAuditFragment;

	public ManuscriptAuditServices(ManuscriptAuditFragment manuscriptAuditFragment) {
		this.manuscriptAuditFragment = manuscriptAuditFragment;
	}

	private List<Manuscript> manuscripts = new ArrayList<Manuscript>();

	public static final int UPDATE_MANUSCRIPEAUDIT = 2;
	/**
	 * 刷新待审核界面
	 */
	public void getManuscriptAudit(final String token, final String stateName,final int size,
			final int position, final int userId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					manuscripts = DoRemoteResult.doParseManuscriptAudit(RemoteCaller
							.GetManuscriptList(token, stateName,size,position,userId));
					Message msg = mHandler.obtainMessage();
					msg.what = UPDATE_MANUSCRIPEAUDIT;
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
			case UPDATE_MANUSCRIPEAUDIT:
				manuscriptAuditFragment.updateAuditView(manuscripts);
				break;
			default:
				break;
			}
		}
	};
}
