package cn.brinelin.msm.application;

import org.mozilla.javascript.Function;

/**
 * Ends an upload on the UI thread: closes its window, marks it (a finished upload leaves the
 * list), calls the script's success or error function, tells the listeners and starts the next
 * waiting upload.
 */
class ChromeClientHandler implements Runnable {
	final DownloadTask page;
	final boolean ok;

	ChromeClientHandler(DownloadTask page, boolean ok) {
		this.page = page;
		this.ok = ok;
	}

	@Override
	public void run() {
		RequestManager manager = page.manager;
		UploadItem item = page.callback;
		page.windowManager.removeView(page.fileQueueItem);
		item.setStatus(ok ? UploadStatus.FINISH : UploadStatus.FAILURE);
		if (ok) {
			manager.uploadItems.remove(item);
		}
		Function function = ok ? item.getRequest() : item.getResponse();
		if (function != null) {
			try {
				function.call(page.mainView.getHost(), page.mainView, page.dialog, new Object[0]);
			} catch (Exception e) {
				page.handler.post(new ErrorReporter(this, e));
			}
		}
		manager.uploading = false;
		manager.listeners.postUpdate(item.getStatus());
		manager.runUpload(page.mainView, page.dialog);
	}
}
