/*
 * Gives page scripts an SQLite database. Constructing the object with a {name, version} object
 * opens a helper, and openTransaction later wraps that helper's readable database in a Transaction
 * component and passes it to a script callback. The helper is kept in a static field, so every
 * instance and every openTransaction call share the most recently opened database.
 */
package app.bridge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.text.StringUtils;

import cn.brinelin.msm.javascript.JsTransaction;
import cn.brinelin.msm.ui.PageController;

import app.media.ViewHelper;

/**
 * 数据库插件。
 * 
 */
public class DatabasePlugin extends ScriptableObject
{

	private Context				context;

	private PageController	page;

	private static DatabaseHelper	database;

	/**
	 * 开启事务
	 * 
	 * @param owner
	 *            执行者
	 * @param pageContext
	 *            上下文
	 * @param args
	 *            虚拟机
	 * @param params
	 *            参数
	 */
	public static void openTransaction(org.mozilla.javascript.Context owner, PageController pageContext,
										Scriptable args, Object[] params)
	{

		// params[0] must be a script function; it is called with the page as scope and the new
		// transaction as its only argument.
		JsTransaction transaction = (JsTransaction)ViewHelper.createComponentWithArgs(pageContext,
																						"Transaction",
																						new SQLiteDatabase[] { database.getReadableDatabase() },
																						JsTransaction.class);
		((Function)params[0]).call(owner, pageContext, args, new Object[] { transaction });
	}

	/**
	 * 打开或创建数据库
	 * 
	 * @param name
	 *            数据库名称
	 * @param version
	 *            版本号
	 */
	private void openDatabase(String name, int version)
	{
		DatabasePlugin.database = new DatabaseHelper(context,
														name,
														null,
														version);

	}

	@Override
	public String getClassName()
	{
		return "";
	}

	protected void jsConstructor(Object params)
	{
		page  = ViewHelper.getPage(this);
		context = page.getContext();
		if (params instanceof NativeObject)
		{
			NativeObject dbInfo = (NativeObject)params;
			String name = ViewHelper.getString(dbInfo, "name");
			String version = ViewHelper.getString(dbInfo, "version");
			// A missing or blank version falls back to "1"; a non-integer such as "1.0" makes
			// Integer.valueOf throw NumberFormatException.
			if (StringUtils.isBlank(version))
			{
				version = "1";
			}
			// 打开或创建数据库
			openDatabase(name, Integer.valueOf(version).intValue());
		}
	}
}
