package cn.brinelin.msm.android;

import android.content.DialogInterface;

class TabViewExitClickListener implements DialogInterface.OnClickListener {

    final TabView view;

    TabViewExitClickListener(TabView tabView) {
        this.view = tabView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.page.exit();
    }

}
