/*
 * Opens the local SQLite file manuscript.db at schema version 1 and wraps query, insert, update
 * and delete on it. newInstance keeps a single helper created with the first Context it receives.
 * Reads return a live Cursor that the caller must close. Each write opens the writable database,
 * runs one statement in its own transaction and closes the database in a finally block. On a
 * version change the table is dropped and rebuilt, so cached rows are lost.
 */
package com.calmemex.audit.client.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 操作稿件本地数据库的类
 * 
 */
public class ManuscriptDBHelper extends SQLiteOpenHelper {

	// 数据库名
	public static final String DB = "manuscript.db";
	/**
	 * Not final, so the table name used by onCreate, onUpgrade and callers can be reassigned at
	 * runtime.
	 */
	public static String TABLE = "manuscripttable";// 表名

	private static ManuscriptDBHelper instance;

	/**
	 * Lazily creates one shared helper; later calls ignore their ctx argument and return the first
	 * instance.
	 */
	public static ManuscriptDBHelper newInstance(Context ctx) {
		if (instance == null) {
			instance = new ManuscriptDBHelper(ctx, DB, null, 1);
		}
		return instance;
	}

	public ManuscriptDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		// The returned Cursor stays open on this database; the caller must close it.
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(table, columns, selection, selectionArgs, groupBy,
				having, orderBy);
	}

	public Cursor query(String table, String[] columns, String orderBy) {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(table, columns, null, null, null, null,
				orderBy);
	}

	public long insert(String table, ContentValues cv) {
		// Stays -1 if the statement throws, and SQLiteDatabase.insert itself returns -1 on a
		// failed insert, such as a NOT NULL violation.
		long rowid = -1;
		SQLiteDatabase sdb = this.getWritableDatabase();
		sdb.beginTransaction();
		try {
			rowid = sdb.insert(table, null, cv);
			// Without this mark, endTransaction rolls the insert back.
			sdb.setTransactionSuccessful();
		} finally {
			sdb.endTransaction();
			sdb.close();
		}
		return rowid;
	}

	public void delete(String table, String whereClause, String[] whereArgs) {
		SQLiteDatabase sdb = this.getWritableDatabase();
		sdb.beginTransaction();
		try {
			sdb.delete(table, whereClause, whereArgs);
			sdb.setTransactionSuccessful();
		} finally {
			sdb.endTransaction();
			sdb.close();
		}
	}

	public void update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		SQLiteDatabase sdb = this.getWritableDatabase();
		sdb.beginTransaction();
		try {
			sdb.update(table, values, whereClause, whereArgs);
			sdb.setTransactionSuccessful();
		} finally {
			sdb.endTransaction();
			sdb.close();
		}
	}


	/**
	 * Builds the table with 17 columns and no primary key or unique constraint, so the same
	 * manuscript can be stored more than once; ten columns are NOT NULL, and inserts that leave
	 * them null fail.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建稿件表
		String sql = "create table " + TABLE + "("
				+ "_manuscriptId integer not null," + "_author text not null,"
				+ "_contact text null," + "_email text null,"
				+ "_department text null," + "_category text null,"
				+ "_sendLocation text null," + "_occurTime text not null,"
				+ "_title text not null," + "_content text not null,"
				+ "_reciveTime text not null," + "_status text not null,"
				+ "_taskId integer not null," + "_updateTime text null,"
				+ "_columnName text null," + "_userName text not null,"
				+ "_type text not null)";
		db.execSQL(sql);
		Log.i("TAG", "table create ok!");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("TAG", "数据库升级了!");
		// Dropping before onCreate avoids a "table already exists" error, at the cost of
		// discarding all stored manuscripts.
		String sql = "drop table " + TABLE;
		db.execSQL(sql);
		onCreate(db);
	}

}
