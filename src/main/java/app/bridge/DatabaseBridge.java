package app.bridge;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.loader.ActionArgs;
import app.loader.ActionInfo;
import app.loader.BaseComponent;
import app.loader.JsArray;
import app.loader.ScriptFunction;

import cn.brinelin.msm.ui.PageController;

public class DatabaseBridge extends BaseComponent {
    private static SQLiteDatabase database;

    public static String cursorToJson(Cursor cursor, String tagName) {
        String result = "[]";
        jsondata.JsonDocument json;
        if(cursor.moveToFirst()){
            jsondata.ColorRow elements = new jsondata.ColorRow();
            int len = cursor.getColumnCount();
            do {
                json = new jsondata.JsonDocument();
                try {
                    for(int i=0 ; i < len ; i++) {
                        String name = cursor.getColumnName(i);
                        String value = cursor.getString(i);
                        json.put(name, value);
                    }
                    elements.add(json);
                } catch (jsondata.JsonException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            result = elements.toString();
            cursor.close();
        }
        return result;
    }

    public static void execute(ActionInfo actioninfo, PageController page, ActionArgs actionargs, Object[] args) {
        String sql = String.valueOf(args[0]);
        JsArray jsArr = (JsArray)args[1];
        String[] bindArgs = new String[jsArr.size()];
        int i=0;
        for (Object obj : jsArr) {
            bindArgs[i] = (String) obj;
            i++;
        }
        ScriptFunction successCallback = (ScriptFunction)args[2];
        ScriptFunction errorCallback = (ScriptFunction)args[3];
        database.beginTransaction();
        try{
            String jsonString;
            try {
                if(sql.contains("select")) {
                    Cursor cursor = database.rawQuery(sql, bindArgs);
                    jsonString = cursorToJson(cursor, null);
                } else {
                    database.execSQL(sql, bindArgs);
                    jsonString = "success";
                }
            } catch(Exception e) {
                e.printStackTrace();
                errorCallback.call(actioninfo, page, actionargs, new String[]{"error"});
                jsonString = "success";
            }
            database.setTransactionSuccessful();
            successCallback.call(actioninfo, page, actionargs, new String[]{jsonString});
        } finally {
            database.endTransaction();
            database.close();
        }
    }

    @Override
    public String getClassName() {
        return null;
    }

    public void jsConstructor(Object object) {
        if(object instanceof SQLiteDatabase){
            database = (SQLiteDatabase)object;
        }
    }
}
