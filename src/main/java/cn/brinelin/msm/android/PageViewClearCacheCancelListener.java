package cn.brinelin.msm.android;

import android.content.DialogInterface;

class PageViewClearCacheCancelListener implements DialogInterface.OnClickListener {

    final PageView view;

    PageViewClearCacheCancelListener(PageView pageView) {
        this.view = pageView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.backPressed = false;

    }

}
