package cn.brinelin.msm.android;

import android.content.DialogInterface;

class PageViewExitClickListener implements DialogInterface.OnClickListener {

    final PageView view;

    PageViewExitClickListener(PageView pageView) {
        this.view = pageView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.page.exit();
    }

}
