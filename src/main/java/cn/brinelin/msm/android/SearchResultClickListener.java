/*
 * Opens Main for a tapped search result, passing that result's appCode plus the base URL and eCode
 * that SearchThread stored, with a fade transition.
 */
package cn.brinelin.msm.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

 class SearchResultClickListener implements AdapterView.OnItemClickListener {
	SearchActivity activity;

	SearchResultClickListener(SearchActivity a) {
		activity = a;
	}

	/**
	 * 根据对象的appCode来访问搜索到的app。
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(activity, Main.class);
		String baseUrl = activity.searchHistory.getUrl();
		String eCode = activity.searchHistory.getECode();
		// position indexes recentKeywords, which holds appCode values parallel to the appName
		// entries in results, so both lists must keep the same length and order.
		intent.putExtra("appCode", (String) activity.recentKeywords.get(position));
		intent.putExtra("searchManaurl", baseUrl);
		intent.putExtra("eCode", eCode);
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
