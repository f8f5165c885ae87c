/*
 * Fetches the manuscript list for a fragment and changes a manuscript's state on the server, each
 * on its own worker thread, reporting back through one Handler. A list fetch replaces the
 * manuscripts field and posts a bare code, after which the handler passes that field to
 * updateListView. Lock and release call UpdateManuscriptList, audit calls UpdateManuscriptAudit;
 * when the parsed status is 1 the handler broadcasts ACTION_UPDATE_STATUS through the application,
 * with STATUS_TOBE_LOCKED after lock or release and STATUS_AUDIT after audit.
 */
package com.calmemex.audit.client.logic;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.Manuscript;
import com.calmemex.audit.client.domain.XmcException;
import com.calmemex.audit.client.http.DoRemoteResult;
import com.calmemex.audit.client.http.RemoteCaller;
import com.calmemex.audit.client.ui.ManuscriptListFragment;
import com.calmemex.audit.client.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class ManuscriptListServices {

	private ManuscriptListFragment manuscriptListFragment;

	/**
	 * Leaves the fragment null, so only the lock, release and audit calls, which report by
	 * broadcast, fit this form; a list fetch would reach the null fragment in the handler.
	 */
	public ManuscriptListServices(){
		
	}
	
	public ManuscriptListServices(ManuscriptListFragment manuscriptListFragment) {
		this.manuscriptListFragment = manuscriptListFragment;
	}

	private List<Manuscript> manuscripts = new ArrayList<Manuscript>();

	public static final int UPDATE_MANUSCRIPETOBELOCKED = 2;

	public static final int UPDATE_MANUSCRIPEAUDIT = 3;

	public static final int UPDATE_MANUSCRIPELIST = 4;

	/**
	 * 获得信息列表 （List）
	 * 
	 * @param token
	 * @param stateName
	 * @param size
	 * @param position
	 * @param userId
	 */
	public void getManuscriptList(final String token, final String stateName,
			final int size, final int position, final int userId) {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					manuscripts = DoRemoteResult.doParseManuscriptList(RemoteCaller
							.GetManuscriptList(token, stateName, size, position, userId));
					Message msg = mHandler.obtainMessage();
					msg.what = UPDATE_MANUSCRIPELIST;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					// A failed fetch posts nothing and leaves the shown list unchanged.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 锁定稿件
	 */
	public void lockedManuscript(final String token, final String stateName,
			final int taskId, final int userId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any status other than 1 posts nothing, so no broadcast is sent and the
					// caller gets no sign of failure.
					if (DoRemoteResult.doParseManuscriptStatus(RemoteCaller
							.UpdateManuscriptList(token, stateName, taskId, userId)) == 1) {
						Message msg = mHandler.obtainMessage();
						msg.what = UPDATE_MANUSCRIPETOBELOCKED;
						mHandler.sendMessage(msg);
					}
				} catch (XmcException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * 放弃稿件
	 */
	public void releaseManuscript(final String token, final String stateName,
			final int taskId, final int userId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Release uses the same remote call and message code as lock, so listeners get
					// the same STATUS_TOBE_LOCKED extra for both; only the stateName passed in
					// differs.
					if (DoRemoteResult.doParseManuscriptStatus(RemoteCaller
							.UpdateManuscriptList(token, stateName, taskId, userId)) == 1) {
						Message msg = mHandler.obtainMessage();
						msg.what = UPDATE_MANUSCRIPETOBELOCKED;
						mHandler.sendMessage(msg);
					}
				} catch (XmcException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * 审核通过
	 */
	public void auditManuscript(final String token, final String stateName,
			final int taskId, final int userId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (DoRemoteResult.doParseManuscriptStatus(RemoteCaller
							.UpdateManuscriptAudit(token, stateName, taskId, userId)) == 1) {
						Message msg = mHandler.obtainMessage();
						msg.what = UPDATE_MANUSCRIPEAUDIT;
						mHandler.sendMessage(msg);
					}
				} catch (XmcException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * Created with the service, so its callbacks run on the looper of the thread that constructed
	 * it.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case UPDATE_MANUSCRIPETOBELOCKED:
				// Sent via the application instance, so it does not depend on a fragment being
				// set.
				Intent lockIntent = new Intent(Constant.ACTION_UPDATE_STATUS);
				lockIntent.putExtra(Constant.UPDATE_STATUS, Constant.STATUS_TOBE_LOCKED);
				InewsAuditApplication.getInstance().sendBroadcast(lockIntent);
				break;
			case UPDATE_MANUSCRIPEAUDIT:
				Intent auditIntent = new Intent(Constant.ACTION_UPDATE_STATUS);
				auditIntent.putExtra(Constant.UPDATE_STATUS, Constant.STATUS_AUDIT);
				InewsAuditApplication.getInstance().sendBroadcast(auditIntent);
				break;
			case UPDATE_MANUSCRIPELIST:
				manuscriptListFragment.updateListView(manuscripts);
				break;
			default:
				break;
			}
		}
	};
}
