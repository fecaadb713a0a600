package cn.brinelin.msm.android;

import android.content.DialogInterface;

class TabViewClearCacheCheckListener implements DialogInterface.OnMultiChoiceClickListener {

    final TabView view;

    TabViewClearCacheCheckListener(TabView tabView) {
        this.view = tabView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked)
            view.exiting = true;
        else
            view.exiting = false;
    }

}
