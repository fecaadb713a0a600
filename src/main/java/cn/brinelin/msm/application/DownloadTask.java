package cn.brinelin.msm.application;

import android.os.Handler;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.mozilla.javascript.Scriptable;

import cn.brinelin.msm.ui.PageController;

import java.io.File;

import cn.brinelin.msm.ui.download.DownloadException;
import app.media.LogUtil;
import app.media.UrlResolver;

/**
 * Runs one download on a worker thread and hands the outcome to the handler's thread.
 */
class DownloadTask implements Runnable {
  final RequestManager manager;
  final ProgressBar progressBar;
  final String url;
  final File file; 
  final Handler handler;
  final WindowManager windowManager;
  final RelativeLayout fileQueueItem;
  final UploadItem callback;
  final PageController mainView;
  final Scriptable dialog;
  
  DownloadTask(RequestManager manager, ProgressBar progressBar, String url,
      File file, Handler handler, WindowManager windowManager, RelativeLayout fileQueueItem, UploadItem callback, PageController mainView, Scriptable dialog) {
    this.manager = manager;
    this.progressBar = progressBar;
    this.url = url;
    this.file = file;
    this.handler = handler;
    this.windowManager = windowManager;
    this.fileQueueItem = fileQueueItem;
    this.callback = callback;
    this.mainView = mainView;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    // This local callback shadows the callback field.
    ProgressHolder callback = new ProgressHolder(this);
    boolean flag = false;
    // prompt stays true only when the download threw HttpException. Any other exception
    // propagates, and nothing is posted.
    boolean prompt = true;
    try {
    	flag = UrlResolver.upload(manager.client, url, file, callback);
    	prompt = false;
    } catch (DownloadException e) {
      LogUtil.logThrowable(this, e);
    }

    if (prompt) {
      handler.post(new PageBodyParser(this));
    } else {
      // flag is the download's own result, passed on only when no HttpException occurred.
      handler.post(new ChromeClientHandler(this, flag));
    }
    
  }
}
