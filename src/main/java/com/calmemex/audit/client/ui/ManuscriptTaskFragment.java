/*
 * Shows the user's locked manuscript tasks in a pull-to-refresh list, ten per page, and opens a
 * detail screen when a row is tapped. Requests go through ManuscriptTaskServices. updateTaskView
 * merges each result according to the status field: empty replaces the list, UP appends to it, and
 * DOWN clears and refills it. A broadcast receiver is registered each time the view is created and
 * unregistered when it is destroyed; while registered, it reloads page one when a status-update
 * broadcast arrives.
 */
package com.calmemex.audit.client.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calmemex.audit.client.R;
import com.calmemex.audit.client.adapter.ManuscriptListAdapter;
import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.Manuscript;
import com.calmemex.audit.client.logic.ManuscriptTaskServices;
import com.calmemex.audit.client.utils.Constant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ManuscriptTaskFragment extends Fragment {
    private View mRootView;
    private PullToRefreshListView manuscriptTaskview;
    private ManuscriptListAdapter manuscriptTaskAdapter;
    private ManuscriptTaskServices manuscriptTaskServices;
    /**
     * Next page to request. It starts at 1 and is put back to 1 by pull-down, by the status
     * broadcasts and by onDestroyView.
     */
    private int page = 1;
    /**
     * Empty means the first load, so updateTaskView replaces the list without ending a refresh.
     * The gesture listeners set it to UP or DOWN.
     */
    private String status = "";
    private String token;
    private int userId;
    private ProgressDialog dialog = null;
    /**
     * Kept so that onDestroyView unregisters the same receiver instance that onCreateView
     * registered.
     */
    private UpdateStatus updateStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, so the adapter and its loaded rows
        // survive; it is built only on the first call.
        if (mRootView == null) {
            mRootView = inflater.inflate(
                    R.layout.manuscripttaskfragment, container, false);
            if (manuscriptTaskAdapter == null) {
                manuscriptTaskview = (PullToRefreshListView) mRootView.findViewById(R.id.manuscriptTaskview);
                manuscriptTaskAdapter = new ManuscriptListAdapter(getActivity(), manuscriptTaskview);
                manuscriptTaskview.setAdapter(manuscriptTaskAdapter);
            }
        } else {
            // A reused root may still be attached to its former container; clearing that container
            // detaches it so it can be returned again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeAllViews();
        }

        // Loads the current page each time the view is created; because onDestroyView has reset
        // page and status, this is a fresh first page that replaces the list.
        breakList();
        //设置监听
        setListener();
        updateStatus = new UpdateStatus();
        // Registered on every onCreateView and balanced by the unregister in onDestroyView.
        getActivity().registerReceiver(updateStatus, new IntentFilter(Constant.ACTION_UPDATE_STATUS));
        return mRootView;
    }

    public void breakList() {
        // A new services object is built on each call and given this fragment. The token and user
        // id read here are reused by the refresh listeners and the receiver, so breakList must run
        // before any refresh.
        manuscriptTaskServices = new ManuscriptTaskServices(this);
        token = InewsAuditApplication.gettoken();
        userId = InewsAuditApplication.getInstance().currentUserInfo.getUserattribute().getUserId();
        manuscriptTaskServices.getManuscriptTask(token, Constant.LOCKED, 10, page, userId);
    }


    private void setListener() {
        manuscriptTaskview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                status = Constant.DOWN;
                // Pull-down always asks for page 1 and resets page, so the next pull-up requests
                // page 2.
                manuscriptTaskServices.getManuscriptTask(token, Constant.LOCKED, 10, 1, userId);
                page = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page is advanced before the request. For example, after the first load (page 1),
                // the first pull-up fetches page 2 and appends it.
                page++;
                status = Constant.UP;
                manuscriptTaskServices.getManuscriptTask(token, Constant.LOCKED, 10, page, userId);
            }
        });

        manuscriptTaskview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list position counts the pull-to-refresh header row, so position 1 maps to
                // adapter item 0.
                Manuscript manuscript = (Manuscript) manuscriptTaskAdapter.getItem(position-1);
                Intent intent = new Intent(getActivity(), ManuscriptTaskActivity.class);
                intent.putExtra("manuscript", manuscript);
                startActivity(intent);
            }
        });
    }

    public void updateTaskView(List<Manuscript> list) {
        // Status records which kind of request this result answers; the refresh indicator is
        // closed only for the two gesture modes.
        if ("".equals(status)) {
            manuscriptTaskAdapter.setManuscripts(list);
        } else if (Constant.UP.equals(status)) {
            manuscriptTaskAdapter.addList(list);
            manuscriptTaskview.onRefreshComplete();
        } else if (Constant.DOWN.equals(status)) {
            manuscriptTaskAdapter.clearAddList(list);
            manuscriptTaskview.onRefreshComplete();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(updateStatus);
        // Resetting status and page makes the next view creation start again from page 1 as a
        // replacement.
        status = "";
        page = 1;
    }

    class UpdateStatus extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int statusCode = intent.getIntExtra(Constant.UPDATE_STATUS, -1);
            // DOWN makes the result replace the list. Both known statuses refetch page 1, and paging
            // starts again from there; any other value does nothing.
            status = Constant.DOWN;
            if (statusCode == Constant.STATUS_TOBE_LOCKED) {
                page = 1;
                manuscriptTaskServices.getManuscriptTask(token, Constant.LOCKED, 10, 1, userId);
            } else if (statusCode == Constant.STATUS_AUDIT) {
                page = 1;
                manuscriptTaskServices.getManuscriptTask(token, Constant.LOCKED, 10, 1, userId);
            }
        }
    }
}
