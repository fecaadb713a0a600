/*
 * Gives scripts a localStorage-style string key/value store backed by SharedPreferences, in a
 * private file named from storeName plus AppConstants.clientId, so each client id gets its own
 * store. jsConstructor must run first: it finds the page, takes its context and opens the
 * preferences that every other method uses.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import org.mozilla.javascript.ScriptableObject;
import app.media.ViewHelper;

import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.msm.ui.PageController;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class LocalStorage extends ScriptableObject {

	private PageController webView;
	private SharedPreferences prefs;
	String storeName = "localstorage";
	private Context context;

	private void loadPreferences() {
		// For example, client id 42 gives the file name localstorage42.
		String path = storeName + AppConstants.clientId;
		prefs = context.getSharedPreferences(path, Context.MODE_PRIVATE);
	}

	public void clear() {
		SharedPreferences.Editor ed = prefs.edit();
		ed.clear();
		// commit writes synchronously, so a following getItem or length sees the change.
		ed.commit();
	}

	public void setItem(String key, String val) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(key, val);
		ed.commit();
	}

	/**
	 * The index follows the order of the map's key set copied into a list, which SharedPreferences
	 * does not promise to keep between writes. An index at or past the size returns null.
	 */
	public String keyAt(int i) {
		Map<String, ?> allData = prefs.getAll();
		String ret = null;
		if (null != allData && allData.size() > 0 && (i < allData.size())) {
			Set<String> keySet = allData.keySet();
			ret = new ArrayList<String>(keySet).get(i);
		}
		return ret;
	}

	public int length() {
		Map<String, ?> allData = prefs.getAll();
		return (null == allData ? 0 : allData.size());
	}

	public void removeItem(String key) {
		if (null != key) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.remove(key);
			ed.commit();
		}
	}

	/**
	 * A null key and a missing key both give null.
	 */
	public String getItem(String key) {
		if (null != key) {
			return prefs.getString(key, null);
		}
		return null;
	}

	protected void jsConstructor(Object values) {
		webView = ViewHelper.getPage(this);
		context = webView.getContext();
		loadPreferences();
	}

	@Override
	public String getClassName() {
		return "";
	}
}
