package cn.brinelin.msm.application;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The contact table that ContactDao fills from the server and reads on incoming calls.
 */
public class ContactDbHelper extends SQLiteOpenHelper {

	public ContactDbHelper(Context context) {
		super(context, "contact.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE contact_info ( _id INTEGER PRIMARY KEY,personId INTEGER,departmentId INTEGER,emailString TEXT,departmentName TEXT,name TEXT,phone TEXT ) ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
