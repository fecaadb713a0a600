/*
 * Opens locator.db at schema version 1 and creates the locator_info table when the database is
 * first made.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作
 */
public class LocatorDbHelper extends SQLiteOpenHelper {

	public LocatorDbHelper(Context context) {
		// CursorFactory设置为null,使用默认值
		super(context, "locator.db", null, 1);
	}

	// 数据库第一次被创建时onCreate会被调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _id may be null, and _id, as an INTEGER PRIMARY KEY, is filled in
		// automatically when an insert leaves it out.
		db.execSQL("CREATE TABLE locator_info ( _id INTEGER PRIMARY KEY,day_id INTEGER,locate LONG,startTime TEXT,endTime TEXT,location_interva INTEGER,provider TEXT,uservalue TEXT ) ");
	}

	// 数据库版本升级时调用，这里不做处理
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
