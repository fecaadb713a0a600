package cn.brinelin.msm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabViewFinishReceiver extends BroadcastReceiver {
    final TabView view;

    TabViewFinishReceiver(TabView tabView) {
        this.view = tabView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.finish();
    }
}
