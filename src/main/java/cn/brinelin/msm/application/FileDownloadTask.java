package cn.brinelin.msm.application;

import org.dom4j.Element;

import app.media.UrlResolver;

/**
 * Downloads one file of the resource list: its url (joined to the list's urlPrefix) is saved as
 * resPath + name, the file is recorded in res.xml, and the callback hears how it went.
 */
class FileDownloadTask implements Runnable {
	final ResourceLoadTask task;
	final Element file;
	final String urlPrefix;
	final String resPath;
	final DownloadCallback callback;

	FileDownloadTask(ResourceLoadTask task, Element file, String urlPrefix, String resPath, DownloadCallback callback) {
		this.task = task;
		this.file = file;
		this.urlPrefix = urlPrefix;
		this.resPath = resPath;
		this.callback = callback;
	}

	@Override
	public void run() {
		String name = file.attributeValue("name");
		String url = file.attributeValue("url");
		long length = Long.parseLong(file.attributeValue("length"));
		int what = 0;
		try {
			UrlResolver.download(task.context, UrlResolver.resolve(urlPrefix, url), resPath + name);
			task.updateResEntry(name, url, length, Long.parseLong(file.attributeValue("lastModified")));
			what = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		callback.obtainMessage(what, length).sendToTarget();
	}
}
