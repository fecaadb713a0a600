package cn.brinelin.msm.android;

import android.content.DialogInterface;

class TabViewClearCacheCancelListener implements DialogInterface.OnClickListener {

    final TabView view;

    TabViewClearCacheCancelListener(TabView tabView) {
        this.view = tabView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.exiting = false;

    }

}
