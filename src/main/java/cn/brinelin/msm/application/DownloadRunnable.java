package cn.brinelin.msm.application;

import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.brinelin.msm.ui.download.DownloadException;
import app.media.LogUtil;
import app.media.UrlResolver;

/**
 * Downloads the queued URL off the UI thread, then reports on the handler's thread.
 */
class DownloadRunnable implements Runnable {
  final MSMApplication app;
  final ProgressBar progressBar;
  final String url;
  final String path;
  final Handler handler;
  final RelativeLayout layout;
  final WindowManager windowManager;
    
    DownloadRunnable(MSMApplication application, ProgressBar progressBar,
        String url, String path, Handler handler, RelativeLayout layout, WindowManager windowManager) {
      this.app = application;
      this.progressBar = progressBar;
      this.url = url;
      this.path = path;
      this.handler = handler;
      this.layout = layout;
      this.windowManager = windowManager;
    }

    @Override
    public void run() {
      DownloadProgressCallback callback = new DownloadProgressCallback(this);
        boolean done = false;
        boolean flag;
        String fileName = null; 
        try {
          fileName = UrlResolver.download(app.getApplicationContext(), url, path, callback, new ThreadDao(app));
          // A null file name returns without posting anything, so the handler never hears of it.
          if (fileName == null) {
            return;
          }
          // A partial download (progress below the bar's max of 100) also returns silently. Its
          // thread_info rows are kept for the progress window to restore.
          if (progressBar.getMax() > app.downloadProgress) {
            return;
          }
          // Resume data is deleted only once the download is complete.
          app.threadDao.deleteByUrl(url);
          Log.i("success", true + "");
          done = true;
          flag = false;
        } catch (DownloadException e) {
          LogUtil.logThrowable(this, e);
          flag = true;
        }
        Log.i("downloadUrls", app.pendingUrls.size() + "---" + fileName);
        
      // Posted only after a completed download or an HttpException. done is true only on
      // completion, and flag only on HttpException.
      this.handler.post(new DownloadStepRunnable(this, done, flag, fileName));
    }
}
