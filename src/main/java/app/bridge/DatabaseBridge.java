/*
 * Runs SQL from scripts against one SQLite database kept in a static field, which is set when a
 * script constructs the object with a database. execute binds the arguments as strings and runs
 * the statement in a transaction. It answers through the success or error callback, and query rows
 * reach the script as a JSON array string built by cursorToJson.
 */
package app.bridge;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.PageController;

public class DatabaseBridge extends ScriptableObject {
    /**
     * Shared by all instances. A later constructor call given a SQLiteDatabase replaces it.
     */
    private static SQLiteDatabase database;

    /**
     * Every column is read with getString, so numbers arrive as strings. For example, two rows
     * with columns id and name give [{"id":"1","name":"a"},{"id":"2","name":"b"}], and no rows
     * give "[]". The cursor is closed in both cases.
     */
    public static String cursorToJson(Cursor cursor, String tagName) {
        String result = "[]";
        org.json.JSONObject json;
        if(cursor.moveToFirst()){
            org.json.JSONArray elements = new org.json.JSONArray();
            int len = cursor.getColumnCount();
            do {
                json = new org.json.JSONObject();
                try {
                    for(int i=0 ; i < len ; i++) {
                        String name = cursor.getColumnName(i);
                        String value = cursor.getString(i);
                        json.put(name, value);
                    }
                    elements.put(json);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            result = elements.toString();
        }
        cursor.close();
        return result;
    }

    /**
     * args holds the SQL, an array of bind values, a success function and an error function, in
     * that order. Each bind value goes through Context.toString, and null stays null.
     */
    public static void execute(Context actioninfo, PageController page, Scriptable actionargs, Object[] args) {
        String sql = String.valueOf(args[0]);
        NativeArray jsArr = (NativeArray)args[1];
        String[] bindArgs = new String[jsArr.size()];
        int i=0;
        for (Object obj : jsArr) {
            bindArgs[i] = obj == null ? null : Context.toString(obj);
            i++;
        }
        Function successCallback = (Function)args[2];
        Function errorCallback = (Function)args[3];
        database.beginTransaction();
        try{
            String jsonString;
            try {
                // The choice is by substring. Any SQL text containing "select" in any case runs as
                // a query and returns its rows, and everything else returns "success".
                if(sql.toLowerCase(Locale.ROOT).contains("select")) {
                    Cursor cursor = database.rawQuery(sql, bindArgs);
                    jsonString = cursorToJson(cursor, null);
                } else {
                    database.execSQL(sql, bindArgs);
                    jsonString = "success";
                }
            } catch(Exception e) {
                e.printStackTrace();
                errorCallback.call(actioninfo, page, actionargs, new String[]{"error"});
                return;
            }
            database.setTransactionSuccessful();
            successCallback.call(actioninfo, page, actionargs, new String[]{jsonString});
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public String getClassName() {
        return null;
    }

    /**
     * Arguments other than a SQLiteDatabase leave the shared database unchanged.
     */
    public void jsConstructor(Object object) {
        if(object instanceof SQLiteDatabase){
            database = (SQLiteDatabase)object;
        }
    }
}
