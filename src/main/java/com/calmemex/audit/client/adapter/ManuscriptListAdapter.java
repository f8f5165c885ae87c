/*
 * Backs a pull-to-refresh list of manuscripts by holding a List of Manuscript and turning each
 * entry into a row view. getView inflates manuscriptlist_list_item only when no recycled view is
 * offered, caches its child views in a ViewHolder stored as the view's tag, then fills title,
 * content and a status label. setManuscripts, addList and clearAddList change the data and call
 * notifyDataSetChanged so the list redraws. updataAdapter swaps the list reference without
 * notifying.
 */
package com.calmemex.audit.client.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmemex.audit.client.R;
import com.calmemex.audit.client.domain.Manuscript;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
* 稿件列表的适配器
*/
public class ManuscriptListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Starts as an empty list, so getCount is 0 before any data arrives; later it may be the
	 * caller's own list object, shared rather than copied.
	 */
	private List<Manuscript> manuscripts;

	private LayoutInflater layoutInflater;

	private PullToRefreshListView listView;

	public ManuscriptListAdapter(Context context,
			PullToRefreshListView listView) {
		this.context = context;
		this.manuscripts = new ArrayList<Manuscript>();
		this.layoutInflater = LayoutInflater.from(context);
		this.listView = listView;

	}

	// 更新adapter
	public void updataAdapter(List<Manuscript> newsList) {
		this.manuscripts = newsList;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return manuscripts.size();
	}

	public Object getItem(int position) {
		return manuscripts.get(position);
	}

	public long getItemId(int position) {
		// The id is just the row position, so ids shift when items are inserted or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("TAG", "getView");
		ViewHolder holder;

		// A recycled convertView already carries its ViewHolder tag, so inflation and findViewById
		// run only for new rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.layoutInflater.inflate(
					R.layout.manuscriptlist_list_item, null);

			holder.manuscriptListimageView = (ImageView) convertView
			.findViewById(R.id.manuscriptListimageView);
			holder.manuscriptListcatecory = (ImageView) convertView
					.findViewById(R.id.manuscriptListcatecory);
			holder.manuscriptListTitle = (TextView) convertView
					.findViewById(R.id.manuscriptListTitle);

			holder.manuscriptListContent = (TextView) convertView
					.findViewById(R.id.manuscriptListContent);
			holder.manuscriptListstatus = (TextView) convertView
					.findViewById(R.id.manuscriptListstatus);
			convertView.setTag(holder);
		}
		// Read back from the tag on both paths, so a freshly built and a recycled row are handled
		// the same way.
		holder = (ViewHolder) convertView.getTag();

		Manuscript m = this.manuscripts.get(position);

		// 设置文字
		holder.manuscriptListTitle.setText(m.getTitle());
		holder.manuscriptListContent.setText(m.getContent());
		// 根据稿件状态显示状态文字
		if(m.getStatus().equals("TOBE")){
			holder.manuscriptListstatus.setText("待审");
		}else if(m.getStatus().equals("LOCKED")){
			holder.manuscriptListstatus.setText("锁定");
		}else if(m.getStatus().equals("MOVE")){
			holder.manuscriptListstatus.setText("通过");
		}else if(m.getStatus().equals("DISCARD")){
			holder.manuscriptListstatus.setText("已废弃");
		}else{
			holder.manuscriptListstatus.setText("未知");
		}
		return convertView;
	}

	class ViewHolder {
		ImageView manuscriptListimageView;// 稿件图片
		ImageView manuscriptListcatecory;// 稿件类别
		TextView manuscriptListTitle;// 稿件标题
		TextView manuscriptListContent;// 稿件内容
		TextView manuscriptListstatus;// 稿件状态
	}

	public List<Manuscript> getManuscripts() {
		return manuscripts;
	}

	public void setManuscripts(List<Manuscript> temList) {
		// A null argument becomes an empty list, so getCount and getView never see a null list
		// here.
		if (temList == null) {
			manuscripts = new ArrayList<Manuscript>();
		} else {
			manuscripts = temList;
		}
		this.notifyDataSetChanged();

	}

	public void addList(List<Manuscript> temList) {
		if (temList != null) {
			// Appends to the current list object, which may also be a list the caller passed to
			// setManuscripts or updataAdapter.
			manuscripts.addAll(temList);
			this.notifyDataSetChanged();
		}

	}

	public void clearAddList(List<Manuscript> temList) {

		if (temList != null) {
			// Clears in place, so a list shared with a caller is emptied too; if temList is that
			// same list, it is empty before addAll runs.
			manuscripts.clear();
			manuscripts.addAll(temList);
			this.notifyDataSetChanged();
		}

	}

}
