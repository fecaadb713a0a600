package cn.brinelin.msm.application;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes thread_info rows keyed by url and thread_id. Every call opens and closes its
 * own database.
 */
public class ThreadDao {

	private DownloadDbHelper dbHelper;

	public ThreadDao(Context context) {
		this.dbHelper = new DownloadDbHelper(context);
	}

	/**
	 * 更新线程的已经下载的数据
	 * @param pos 已经的数据
	 * @param threadId 线程id
	 */
	public void updateFinished(int pos, String url, int threadId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("UPDATE thread_info SET finished = finished+? WHERE url=? AND thread_id=?",
				new Object[]{Integer.valueOf(pos), url, Integer.valueOf(threadId)});
		db.close();
	}

	/**
	 * 插入线程信息
	 */
	public void insert(DownloadRunner threadRunner) {
		// The insert runs inside a transaction. The database is closed only after the transaction
		// ends.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			System.out.println(threadRunner);
			System.out.println("thread_id" + threadRunner.getThreadId());
			ContentValues values = new ContentValues();

			values.put("thread_id", threadRunner.getThreadId());
			values.put("url", threadRunner.getUrl());
			values.put("startPos", threadRunner.getStartPos());
			values.put("endPos", threadRunner.getEndPos());
			values.put("finished", threadRunner.getFinished());

			db.insert("thread_info", null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		db.close();
	}

	/**
	 * Removes every thread row for the URL, which ends any resume state for it.
	 */
	public void deleteByUrl(String url) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Log.i("ThreadDao", url );
		db.delete("thread_info", "url=?", new String[]{url});
		db.close();
	}

	/**
	 * 查询文件的线程信息
	 */
	public List queryByUrl(String url) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List threads = new ArrayList();
		Cursor cursor = db.query("thread_info", null, "url=?", new String[]{url}, null, null, null);
		while(cursor.moveToNext()) {
			DownloadRunner threadRunner = new DownloadRunner();
			threadRunner.setThreadId(cursor.getInt(cursor.getColumnIndex("thread_id")));
			threadRunner.setUrl(cursor.getString(cursor.getColumnIndex("url")));

			threadRunner.setStartPos(cursor.getInt(cursor.getColumnIndex("startPos")));
			threadRunner.setEndPos(cursor.getInt(cursor.getColumnIndex("endPos")));
			threadRunner.setFinished(cursor.getInt(cursor.getColumnIndex("finished")));
			threads.add(threadRunner);
		}
		cursor.close();
		db.close();
		return threads;
	}
}
