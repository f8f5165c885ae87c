/*
 * Fragment listing the current user's completed manuscripts, ten per page, in a pull-to-refresh
 * list. breakList asks ManuscriptAuditServices for the current page, and results come back through
 * updateAuditView, which uses the status field to replace, append to or reset the adapter's list.
 * Pull-down reloads page 1, pull-up fetches the next page, and a broadcast carrying the audit
 * status code reloads page 1. The receiver is registered in onCreateView and unregistered in
 * onDestroyView, which also resets status and page so a recreated view starts again from the first
 * page.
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
import com.calmemex.audit.client.logic.ManuscriptAuditServices;
import com.calmemex.audit.client.utils.Constant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ManuscriptAuditFragment extends Fragment{
	private int page=1;  //页
	private View mRootView;
	private PullToRefreshListView manuscriptAuditview; //已完成列表
	private ManuscriptListAdapter manuscriptAuditAdapter; //完成
	private String status = "";
	private String token;  //票据
	private int userId;   //当前用户ID	
	private UpdateStatus updateStatus;  
	private ManuscriptAuditServices manuscriptAuditServices;
	private ProgressDialog dialog = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// The inflated root view and adapter are kept across view recreation; on reuse, all
			// children of the old parent are removed so the cached view can be returned and
			// attached again.
			if(mRootView==null){
		        mRootView = inflater.inflate(R.layout.manuscriptauditfragment, container,false);
				if(manuscriptAuditAdapter==null){
	                //初始化pullList
	                manuscriptAuditview = (PullToRefreshListView) mRootView.findViewById(R.id.manuscriptAuditview);
	                manuscriptAuditAdapter = new ManuscriptListAdapter(getActivity(),manuscriptAuditview);
	                manuscriptAuditview.setAdapter(manuscriptAuditAdapter);
				}
		     }else{
		      	ViewGroup parent = (ViewGroup)mRootView.getParent();
		        parent.removeAllViews();
		     }
			breakList();
            setListener();
	    // 注册一个广播，用于接收状态更新
         updateStatus = new UpdateStatus();  //创建视图时注册广播，销毁视图时注销广播
         // Each onCreateView registers a new receiver and onDestroyView unregisters it, so the two
         // must stay paired.
         getActivity().registerReceiver(updateStatus, new IntentFilter(Constant.ACTION_UPDATE_STATUS));
		return mRootView;
	}
	public void breakList(){
        manuscriptAuditServices = new ManuscriptAuditServices(this);
        token=InewsAuditApplication.gettoken();
		userId = InewsAuditApplication.getInstance().currentUserInfo.getUserattribute().getUserId();
		// Loads the page held in page, which is 1 after onDestroyView; status is "" at that point,
		// so the result replaces the adapter's list.
		manuscriptAuditServices.getManuscriptAudit(token,Constant.COMPLETE,10,page,userId);
	}
	private void setListener() {
		      // 处理拉动监听
		      manuscriptAuditview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {			
		      @Override
		      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		          status = Constant.DOWN;	 //下拉刷新,应该刷新到第一页的数据
		          manuscriptAuditServices.getManuscriptAudit(token,Constant.COMPLETE,10,1,userId);
    		      // page is reset after the request, so the next pull-up fetches page 2.
    		      page = 1;
		      }
		      @Override
		      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		          // Incremented before the request, so from page 1 a pull-up asks for page 2 with
		          // 10 rows.
		          page++;
		          status = Constant.UP;	//上拉刷新 应该刷新下一页数据             
		          manuscriptAuditServices.getManuscriptAudit(token,Constant.COMPLETE,10,page,userId);
		      }
		  });
		  //列表点击跳转
		  manuscriptAuditview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      @Override
		      public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			      // Click positions are offset by one from adapter indices, so position 1 opens
			      // the first manuscript.
			      Manuscript manuscript=(Manuscript)manuscriptAuditAdapter.getItem(position-1);
			      Intent intent=new Intent(getActivity(),ManuscriptAuditActivity.class);
			       intent.putExtra("manuscript", manuscript);
			       startActivity(intent);
		      }
		  });
	}
	
	/**
     * 功能描述   更新列表
     * @param manuscripts
     */
    public void updateAuditView(List<Manuscript> manuscripts) {
        //列表初始化
        if ("".equals(status)) {
        	// An empty status means an initial load, which replaces the data without ending a
        	// refresh.
        	manuscriptAuditAdapter.setManuscripts(manuscripts);
        } else {
            //添加数据
            if (Constant.UP.equals(status)) {
            	manuscriptAuditAdapter.addList(manuscripts);
            	manuscriptAuditview.onRefreshComplete();	
            //下拉刷新
            } else if (Constant.DOWN.equals(status)) {
            	manuscriptAuditAdapter.clearAddList(manuscripts);
            	manuscriptAuditview.onRefreshComplete();
            }
        }
    }
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	getActivity().unregisterReceiver(updateStatus);
    	status = "";
    	page=1;  //页
    }
    
    // 自己创建的推送广播
    class UpdateStatus extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which matches no reload.
            int statusCode = intent.getIntExtra(Constant.UPDATE_STATUS, -1);
            // status becomes DOWN for every broadcast, even when no reload follows, so the next
            // result received replaces the list through clearAddList.
            status = Constant.DOWN;
            if (statusCode == Constant.STATUS_AUDIT) {           	
            	page = 1;
            	manuscriptAuditServices.getManuscriptAudit(token,Constant.COMPLETE,10,1,userId);
            }
        }
    }
	
}
