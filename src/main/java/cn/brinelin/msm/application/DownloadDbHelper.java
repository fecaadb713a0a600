package cn.brinelin.msm.application;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The thread_info table that ThreadDao keeps the resume state of downloads in.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

	public DownloadDbHelper(Context context) {
		super(context, "download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE thread_info ( _id INTEGER PRIMARY KEY,thread_id INTEGER,url TEXT,startPos INTEGER,endPos INTEGER,finished INTEGER ) ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
