/*
 * Starts a search in SearchActivity with whatever text the search input holds when the view is
 * clicked.
 */
package cn.brinelin.msm.android;

import android.view.View;

/**
 * 搜索
 *
 */
class SearchClickListener implements View.OnClickListener {
    SearchActivity activity;

    SearchClickListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startSearch(String.valueOf(activity.searchInput.getText()));
    }
}
