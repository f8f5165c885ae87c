/*
 * Shows the paged list of manuscripts waiting for review, ten per request, with pull-to-refresh.
 * breakList asks for the current page, a pull down asks for page 1 and a pull up asks for the next
 * page. The shared status field tells updateListView whether a delivered list replaces the
 * adapter's rows, is appended to them, or clears and refills them. Tapping a row opens
 * ManuscriptListActivity for that manuscript and sends a LOCKED request for its task. A broadcast
 * receiver is registered in onCreateView and removed in onDestroyView, and it reloads page 1.
 */
package com.calmemex.audit.client.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calmemex.audit.client.R;
import com.calmemex.audit.client.adapter.ManuscriptListAdapter;
import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.Manuscript;
import com.calmemex.audit.client.logic.ManuscriptListServices;
import com.calmemex.audit.client.utils.Constant;
import com.calmemex.audit.client.utils.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ManuscriptListFragment extends Fragment {

	private PullToRefreshListView manuscriptListview;
	/**
	 * Empty means replace, Constant.UP means append, and Constant.DOWN means clear and refill.
	 * onDestroyView and the receiver set it back to empty.
	 */
	public String status = "";
	/**
	 * Page number for the next list request. It starts at 1, rises by one on each pull up and
	 * returns to 1 on pull down or reload.
	 */
	private int page = 1;
	private ManuscriptListServices manuscriptListServices;
	private ManuscriptListAdapter manuscriptListAdapter;
	private ProgressDialog dialog = null;
	private String token;
	private int userId;
	private UpdateStatus updateStatus;
	/**
	 * Kept across view re-creation, so the inflated layout and its adapter rows are reused rather
	 * than rebuilt.
	 */
	private View mRootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout and adapter are made only on the first call; later calls return the same
		// root.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.manuscriptlistfragment,
					container, false);
			if (manuscriptListAdapter == null) {
				manuscriptListview = (PullToRefreshListView) mRootView
						.findViewById(R.id.manuscriptListview);
				manuscriptListAdapter = new ManuscriptListAdapter(
						getActivity(), manuscriptListview);
				manuscriptListview.setAdapter(manuscriptListAdapter);
			}
		} else {
			//根视图已存在时，先清空其父布局中的视图
			ViewGroup parent = (ViewGroup)mRootView.getParent();
			// A reused root is still attached to its old parent, and adding it to a new parent
			// would throw IllegalStateException, so it is detached first.
			parent.removeAllViews();
		}
		// Every view creation requests the current page again; onDestroyView has already reset
		// status to empty and page to 1, so the result replaces the rows.
		breakList();
		setListener();
		updateStatus = new UpdateStatus();
		// The receiver is registered on every view creation, and onDestroyView unregisters it, so
		// these two calls must stay paired.
		getActivity().registerReceiver(updateStatus, new IntentFilter(Constant.ACTION_UPDATE_STATUS));
		return mRootView;
	}

	public void breakList() {
		manuscriptListServices = new ManuscriptListServices(this);
		token = InewsAuditApplication.gettoken();
		userId = InewsAuditApplication.getInstance().currentUserInfo
				.getUserattribute().getUserId();
		Log.i("TAG", "yonkjahdkhaksdhalskdj  " + userId);
		// Requests ten TOBE manuscripts at the current page for this user, through a service that
		// was given this fragment.
		manuscriptListServices.getManuscriptList(token, Constant.TOBE, 10,
				page, userId);

	}

	private void setListener() {
		
		manuscriptListview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
						status = Constant.DOWN;
						manuscriptListServices.getManuscriptList(token,
								Constant.TOBE, 10, 1, userId);
						// The request already passed 1, and page is reset afterwards, so the next
						// pull up asks for page 2.
						page = 1;
					}

					@Override
					public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
						// page is incremented before the request, so from page 1 the first pull up
						// asks for page 2.
						page += 1;
						status = Constant.UP;
						manuscriptListServices.getManuscriptList(token,
								Constant.TOBE, 10, page, userId);
						Log.i("TAG", "向上加载");
					}

				});

		manuscriptListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions run one ahead of the adapter's indices, so position 1 reads
				// adapter item 0.
				Manuscript manuscript = (Manuscript) manuscriptListAdapter.getItem(position-1);
				Intent intent = new Intent(getActivity(), ManuscriptListActivity.class);
				intent.putExtra("manuscript", manuscript);
				Log.i("TAG", "1111111111111111111111111MAN"
						+ manuscript.getManuscriptId());
				startActivity(intent);
				// The lock request for the task is sent right after the detail screen is started.
				manuscriptListServices.lockedManuscript(token, "LOCKED",
						manuscript.getTaskId(), userId);
			}

		});
	}

	/**
	 * Applies a delivered page according to status. onRefreshComplete is called only in the two
	 * pull modes, where the list's refresh indicator is running.
	 */
	public void updateListView(List<Manuscript> manuscripts) {
		if ("".equals(status)) {
			Log.i("TAG", "22222开始进入");
			manuscriptListAdapter.setManuscripts(manuscripts);
		} else if (Constant.UP.equals(status)) {
			Log.i("TAG", "33333向上");
			manuscriptListAdapter.addList(manuscripts);
			manuscriptListview.onRefreshComplete();
		} else if (Constant.DOWN.equals(status)) {
			Log.i("TAG", "4444444向下");
			manuscriptListAdapter.clearAddList(manuscripts);
			manuscriptListview.onRefreshComplete();
		}
	}

	private void showLoadingDialog() {
		String message = ToastHelper
				.getStringFromResources(R.string.break_data);
		dialog = ProgressDialog.show(getActivity(), "", message, true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(updateStatus);
		status = "";
		page = 1;
		Log.i("TAG", "55555销毁");
	}

	/**
	 * With Constant.UP the page moves forward before the request; any other value reloads the
	 * current page.
	 */
	private void getData(String  status) {
		if (status.equals(Constant.UP)) {
			page += 1;
		}
		manuscriptListServices.getManuscriptList(token, Constant.TOBE, 10,
				page, userId);
	}

	/**
	 * An UPDATE_STATUS of 0 reloads page 1 as a full replace, because status is reset to "", and
	 * paging starts again from page 1. A missing extra reads as -1 and reloads nothing.
	 */
	class UpdateStatus extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// status is cleared for every code received, so the next delivered list replaces the
			// adapter's rows.
			int statusCode = intent.getIntExtra(Constant.UPDATE_STATUS, -1); 
			status = "";
			if(statusCode == Constant.STATUS_TOBE_LOCKED){
				page = 1;
				manuscriptListServices.getManuscriptList(token,
						Constant.TOBE, 10, 1, userId);
			}
		}
		
	}
	
}
