/*
 * Closes the owning SearchActivity when the view is clicked, then plays the left-push slide
 * animation.
 */
package cn.brinelin.msm.android;

import android.view.View;

import cn.brinelin.wanhuzhsh.a00000100.R;

/**
 * 返回按钮事件监听
 *
 */
class BackClickListener implements View.OnClickListener {
    SearchActivity activity;

    BackClickListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // This call comes after finish() so the transition applies to this activity's exit.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
