package cn.brinelin.msm.android;

import android.content.DialogInterface;

import java.io.File;

import app.media.PathUtils;

class PageViewConfirmExitListener implements DialogInterface.OnClickListener {

    final PageView view;

    PageViewConfirmExitListener(PageView pageView) {
        this.view = pageView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (view.backPressed) {
            String attachPath;
            try {
                attachPath = PathUtils.getAttachmentPath(view);
                File f = new File(attachPath);
                if (f != null) {
                    File[] files = f.listFiles();
                    for (File ff : files)
                        ff.delete();
                }
            } catch (Exception e) {
            }
        }
        view.page.exit();
    }

}
