package cn.brinelin.msm.android;

import app.media.ErrorReporter;
import cn.brinelin.msm.ui.download.DownloadException;

class ApkDownloadErrorRunnable implements Runnable {
    final ApkDownloadTask task;

    final DownloadException error;

    ApkDownloadErrorRunnable(ApkDownloadTask downloadTask, DownloadException exception) {
        task = downloadTask;
        error = exception;
    }

    @Override
    public void run() {
        ErrorReporter.report(task.owner, task.url, error);
    }
}
