/*
 * Wraps the contact_info table of the database opened by ContactDbHelper: it stores, clears,
 * deletes by phone and looks up contact rows. Each method opens its own database handle from the
 * helper and closes it before returning, so no connection is held between calls.
 */
package cn.brinelin.msm.application;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ContactDao {
    private ContactDbHelper dbHelper;

    public ContactDao(Context context) {
        dbHelper = new ContactDbHelper(context);
    }

    public void clearContacts() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every row whose _id is not negative.
        db.execSQL("delete from contact_info where _id>=0");
        db.close();
    }
    public void saveContact(ContactEntry contactEntry) {// 執行新增
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // 開始交易
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("personId", contactEntry.getPersonId());
            values.put("departmentId", contactEntry.getDepartmentId());
            values.put("emailString", contactEntry.getEmailString());
            values.put("departmentName", contactEntry.getDepartmentName());
            values.put("name", contactEntry.getName());
            values.put("phone", contactEntry.getPhone());
            // The insert runs inside a transaction. setTransactionSuccessful is reached only when
            // nothing above it threw, so endTransaction commits in that case and rolls back
            // otherwise.
            db.insert("contact_info", null, values);
            // 如果沒拋出例外就將交易結果設置成功
            db.setTransactionSuccessful();
        } finally {
            // 交易結束
            db.endTransaction();
        }
        db.close();
    }

    public void deleteContact(String phone) {// 執行刪除
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Log.i("ThreadDao", phone);
        // Every row whose phone equals the argument is deleted, so duplicate entries for one
        // number all go.
        db.delete("contact_info", "phone=?", new String[]{phone});
        db.close();
    }

    public ContactEntry findContact(String phone) {// 按電話號碼查詢，查不到時返回null
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContactEntry con = new ContactEntry();
        Cursor cursor = db
                .query(
                        "contact_info",
                        null,
                        "phone=?", new String[]{phone}, null,
                        null, null);
        // Only department name, name and phone are copied into the entry, and when several rows
        // match, the last one wins.
        while (cursor.moveToNext()) {
            con.setDepartmentName(cursor.getString(cursor.getColumnIndex("departmentName")));
            con.setName(cursor.getString(cursor.getColumnIndex("name")));
            con.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        }

        // The entry object exists even when nothing matched, so moveToFirst, which tells whether
        // the query returned any row, decides between returning it and returning null.
        boolean available = cursor.moveToFirst();
        cursor.close();
        db.close();
        return available ? con : null;
    }

}
