package cn.brinelin.msm.android;

import app.media.ErrorReporter;
import errors.HttpException;

class ApkDownloadErrorRunnable implements Runnable {
    final ApkDownloadTask task;

    final HttpException error;

    ApkDownloadErrorRunnable(ApkDownloadTask downloadTask, HttpException exception) {
        task = downloadTask;
        error = exception;
    }

    @Override
    public void run() {
        ErrorReporter.report(task.owner, task.url, error);
    }
}
