package cn.brinelin.msm.application;

/**
 * An upload that could not reach the server: says so, then ends it as failed.
 */
class PageBodyParser implements Runnable {
	final DownloadTask task;

	PageBodyParser(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.mainView.alert("\u4e0a\u4f20\u5931\u8d25|\u65e0\u6cd5\u8bbf\u95ee " + task.url);
		new ChromeClientHandler(task, false).run();
	}
}
