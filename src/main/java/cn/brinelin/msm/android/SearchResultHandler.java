/*
 * Applies SearchThread's progress to SearchActivity's widgets. With what 1 it clears the old
 * results and shows the progress bar. With what 0 it binds and refreshes the result list. With
 * what 2 or 3 it hides the bar and shows an error toast. Other values do nothing.
 */
package cn.brinelin.msm.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 搜索处理
 *
 */
class SearchResultHandler extends Handler {
    SearchActivity activity;

    SearchResultHandler(SearchActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 取消加载提示
                activity.progressBar.setVisibility(View.GONE);
                activity.resultList.setAdapter(activity.resultAdapter);
                activity.resultAdapter.notifyDataSetChanged(); // 刷新显示
                break;
            case 1:
                // 显示加载提示
                if (activity.results != null && activity.recentKeywords != null) {
                    // Clears the lists in place and notifies the adapter so stale rows disappear
                    // before the search builds fresh lists.
                    activity.results.clear();
                    activity.recentKeywords.clear();

                    if (activity.resultAdapter != null) {
                        activity.resultAdapter.notifyDataSetChanged();
                    }
                }

                activity.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.progressBar.setVisibility(View.GONE);
                // SearchThread sends this when a DownloadException occurs; what 3 covers every
                // other exception.
                Toast.makeText(activity, "\u65e0\u6cd5\u83b7\u53d6\u670d\u52a1\u5668\u6570\u636e", Toast.LENGTH_LONG).show();
                break;
            case 3:
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "\u89e3\u6790xml\u6587\u4ef6\u9519\u8bef", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
