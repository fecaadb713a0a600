package cn.brinelin.msm.android;

import android.content.DialogInterface;

class ApkDownloadRetryListener implements DialogInterface.OnClickListener {
    final ApkDownloadTask task;

    ApkDownloadRetryListener(ApkDownloadTask downloadTask) {
        task = downloadTask;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        task.owner.startLoading();
    }
}
