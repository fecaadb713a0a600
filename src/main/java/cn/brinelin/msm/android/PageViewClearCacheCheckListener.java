package cn.brinelin.msm.android;

import android.content.DialogInterface;

class PageViewClearCacheCheckListener implements DialogInterface.OnMultiChoiceClickListener {

    final PageView view;

    PageViewClearCacheCheckListener(PageView pageView) {
        this.view = pageView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            view.backPressed = true;
        } else {
            view.backPressed = false;
        }

    }

}
