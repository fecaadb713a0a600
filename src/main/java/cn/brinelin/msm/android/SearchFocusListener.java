/*
 * Gives the search input the platform's standard edit-text background when it gains focus; losing
 * focus leaves the background unchanged.
 */
package cn.brinelin.msm.android;

import android.view.View;

/**
 * 
 * 焦点变化事件监听
 *
 */
 class SearchFocusListener implements View.OnFocusChangeListener {
	SearchActivity activity;

	SearchFocusListener(SearchActivity a) {
		activity = a;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			activity.searchInput.setBackgroundResource(android.R.drawable.edit_text);
	}
}
