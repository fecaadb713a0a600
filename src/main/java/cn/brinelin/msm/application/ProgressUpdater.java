package cn.brinelin.msm.application;

import android.util.Log;

class ProgressUpdater implements Runnable {
    final DownloadProgressCallback holder;

    ProgressUpdater(DownloadProgressCallback holder) {
      this.holder = holder;
    }

    /**
     * Copies the shared downloadProgress into the bar and notifies taskManager observers. It must
     * run on the UI thread.
     */
    @Override
    public void run() {
      Log.i("progressBar", holder.owner.app.downloadProgress + "");
      holder.owner.progressBar.setProgress(holder.owner.app.downloadProgress);
      holder.owner.app.taskManager.setValueAndNotify(holder.owner.app.downloadProgress);
       }
  }
