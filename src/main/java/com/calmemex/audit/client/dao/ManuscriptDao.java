/*
 * Caches manuscripts in the local table through the shared ManuscriptDBHelper. addManuscripts maps
 * each Manuscript field to its underscore-prefixed column and inserts the rows one by one.
 * updataManuscript rewrites the status of rows for a task, queryManuscript rebuilds Manuscript
 * objects for one status, and deletManuscript empties the table. The helper is a static field set
 * in the constructor, so an instance must be constructed before any of these methods is used.
 */
package com.calmemex.audit.client.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calmemex.audit.client.domain.Manuscript;

import java.util.ArrayList;
import java.util.List;

/**
 * 稿件本地数据库缓存管理类
 * 
 */
public class ManuscriptDao {

	private Context mContext = null;

	private static final int VERSION = 1;

	public ManuscriptDao(Context context) {
		mContext = context;
		// Assigns the static helper shared by every instance; newInstance returns the same helper
		// each time.
		manuscriptDBHelper = ManuscriptDBHelper.newInstance(mContext);

	}

	private static ManuscriptDBHelper manuscriptDBHelper = null;// 数据库管理类

	/**
	 * 向数据库中加入稿件
	 * 
	 * @param manuscripts
	 *            保存在本地的对象
	 */
	public void addManuscripts(List<Manuscript> manuscripts) {

		// Each row is inserted with a separate database open, transaction and close. A row missing
		// a NOT NULL value makes insert return -1, which is ignored, and the loop continues.
		for (int i = 0; i < manuscripts.size(); i++) {
			Manuscript manuscript = manuscripts.get(i);
			ContentValues values = new ContentValues();

			values.put("_manuscriptId",
					manuscript.getManuscriptId());
			values.put("_author", manuscript.getAuthor());
			values.put("_contact", manuscript.getContact());
			values.put("_email", manuscript.getEmail());

			values.put("_category", manuscript.getCategory());
			values.put("_sendLocation",
					manuscript.getSendLocation());
			values.put("_occurTime", manuscript.getOccurTime());
			values.put("_reciveTime", manuscript.getReciveTime());
			values.put("_title", manuscript.getTitle());
			values.put("_content", manuscript.getContent());
			values.put("_status", manuscript.getStatus());
			values.put("_taskId", manuscript.getTaskId());
			values.put("_updateTime", manuscript.getUpdateTime());
			values.put("_userName", manuscript.getUserName());
			values.put("_department", manuscript.getDepartment());
			values.put("_type", manuscript.getType());
			values.put("_columnName", manuscript.getColumnName());

			manuscriptDBHelper.insert(ManuscriptDBHelper.TABLE, values);
		}

	}

	public void updataManuscript(int taskId, String status) {

		// 更新数据

		ContentValues values = new ContentValues();

		values.put("_status", status);// 更新稿件状态

		// Matches every row carrying this task id, so several cached manuscripts of one task all
		// get the new status; for example taskId 42 binds "42" and updates each such row.
		String whereClause = "_taskId" + "=" + "?";

		String[] whereArgs = { String.valueOf(taskId) };

		manuscriptDBHelper.update(ManuscriptDBHelper.TABLE, values, whereClause,
				whereArgs);

	}

	/**
	 * Returns an empty list when no row matches: moveToFirst finds nothing, isAfterLast is already
	 * true, and the loop never runs.
	 */
	public List<Manuscript> queryManuscript(String status) {

		List<Manuscript> manuscripts = new ArrayList<Manuscript>();

		String whereClause = "_status" + "=" + "?";

		String[] whereArgs = { status };

		Cursor cursor = manuscriptDBHelper.query(ManuscriptDBHelper.TABLE,
				null, whereClause, whereArgs, null, null, null);

		// The walk relies on moveToFirst followed by moveToNext until isAfterLast, visiting each
		// matching row once.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Manuscript manuscript = new Manuscript();

			// Column positions are looked up by name on each row, so the order of columns in the
			// table does not matter.
			manuscript.setManuscriptId(cursor.getInt(cursor
					.getColumnIndex("_manuscriptId")));
			manuscript.setAuthor(cursor.getString(cursor
					.getColumnIndex("_author")));
			manuscript.setContact(cursor.getString(cursor
					.getColumnIndex("_contact")));
			manuscript.setEmail(cursor.getString(cursor
					.getColumnIndex("_email")));
			manuscript.setCategory(cursor.getString(cursor
					.getColumnIndex("_category")));
			manuscript.setSendLocation(cursor.getString(cursor
					.getColumnIndex("_sendLocation")));
			manuscript.setOccurTime(cursor.getString(cursor
					.getColumnIndex("_occurTime")));
			manuscript.setReciveTime(cursor.getString(cursor
					.getColumnIndex("_reciveTime")));
			manuscript.setTitle(cursor.getString(cursor
					.getColumnIndex("_title")));
			manuscript.setContent(cursor.getString(cursor
					.getColumnIndex("_content")));
			manuscript.setStatus(cursor.getString(cursor
					.getColumnIndex("_status")));
			manuscript.setTaskId(cursor.getInt(cursor
					.getColumnIndex("_taskId")));
			manuscript.setUpdateTime(cursor.getString(cursor
					.getColumnIndex("_updateTime")));
			manuscript.setUserName(cursor.getString(cursor
					.getColumnIndex("_userName")));
			manuscript.setDepartment(cursor.getString(cursor
					.getColumnIndex("_department")));
			manuscript.setType(cursor.getString(cursor
					.getColumnIndex("_type")));
			manuscript.setColumnName(cursor.getString(cursor
					.getColumnIndex("_columnName")));

			manuscripts.add(manuscript);
			cursor.moveToNext();
		}
		// Closing here releases the cursor that the helper's query left open.
		cursor.close();

		return manuscripts;

	}

	/**
	 * 删除本地数据库里的稿件
	 */
	public void deletManuscript() {
		// A null where clause makes delete remove every row in the table.
		manuscriptDBHelper.delete(ManuscriptDBHelper.TABLE, null, null);
	}

}
