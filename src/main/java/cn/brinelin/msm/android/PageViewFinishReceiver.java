package cn.brinelin.msm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PageViewFinishReceiver extends BroadcastReceiver {
    final PageView view;

    PageViewFinishReceiver(PageView pageView) {
        super();
        this.view = pageView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.finish();
    }
}
