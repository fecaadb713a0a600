package cn.brinelin.msm.android;

import android.content.DialogInterface;

import java.io.File;

import app.media.PathUtils;

class TabViewConfirmExitListener implements DialogInterface.OnClickListener {

    final TabView view;

    TabViewConfirmExitListener(TabView tabView) {
        this.view = tabView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (view.exiting) {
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
