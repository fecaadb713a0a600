/*
 * Background task that syncs the local resource folder with a server list and then opens the first
 * page. runLoad ensures res.xml and the resource and cache folders exist, prunes stale res.xml
 * entries, posts the remaining list to the resource URL and parses the reply as XML. With a
 * nonzero totalLength, it queues one download per file node on a three-thread pool and waits, then
 * deletes the files listed under del. onPostExecute fetches the page at the constructor URL and
 * starts the matching activity, or shows an error dialog.
 */
package cn.brinelin.msm.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import app.media.EmailValidator;
import app.media.ErrorReporter;
import app.media.LayoutUtils;
import app.media.LogUtil;
import app.media.PathUtils;
import app.media.UrlResolver;
import app.media.XmlParser;

import cn.brinelin.msm.ui.text.StringUtils;

import cn.brinelin.msm.android.HtmlView;
import cn.brinelin.msm.android.Main;
import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.TabView;
import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.msm.ui.PageController;

import cn.brinelin.msm.ui.download.DownloadException;
import errors.TaskCallback;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ResourceLoadTask extends AsyncTask {
	/**
	 * Set by each failing branch of runLoad and shown by showResult in the error dialog.
	 */
	private TaskCallback error;
	private String url;

	/**
	 * Parsed from the reply's totalLength attribute. It stays 0 when that attribute is missing or
	 * not a number, and 0 skips all downloads.
	 */
	long totalLength = 0;

	long downloadedBytes = 0;

	int fileCount = 0;

	int modified = 0;

	/**
	 * Static, so it is shared by every instance; each queueDownloads call replaces it with a new
	 * pool.
	 */
	private static ThreadPoolExecutor executor;

	/**
	 * Set by onCancelled and read by queueDownloads before each node is queued.
	 */
	private boolean cancelled;

	/**
	 * Must be an Activity: runLoad and showResult cast it to post work to the UI thread and to
	 * start the next screen.
	 */
	Context context;

	public ResourceLoadTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	private void ensureDownloadDir() {
		String resPath = PathUtils.getResPath(context);
		File resDir = new File(resPath);
		if (!resDir.exists()) {
			resDir.mkdirs();
		}
	}

	private void reportError(Context context, Exception e) {
		String info = EmailValidator.throwableToString(e);
		if (AppConstants.debugEnabled) {
			LogUtil.logError("MSM/AsyncResLoader", info);
			MSMApplication application = (MSMApplication) context.getApplicationContext();
			application.setLastError(info);
		}
	}

	private void queueDownloads(org.dom4j.Document doc) {
		// One callback instance is shared by every download task of this pass.
		DownloadCallback callback = new DownloadCallback(this);
		String resPath = PathUtils.getResPath(context);
		org.dom4j.Element config = doc.getRootElement();
		String urlPrefix = config.attributeValue("urlPrefix");
		List fileNodes = doc.selectNodes("//file");
		// Queue capacity equals the node count, so with three worker threads every node fits and
		// the discard-oldest policy drops none in one pass. For example, 10 nodes give three
		// running tasks and at most seven waiting.
		executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(fileNodes.size()),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		Log.i("Size", "" + +fileNodes.size());
		for (Iterator it = fileNodes.iterator(); it.hasNext();) {
			org.dom4j.Element xn = (org.dom4j.Element) it.next();
			// Stops queuing once cancelled; tasks already handed to the pool still run.
			if (cancelled) {
				break;
			}
			executor.execute(new FileDownloadTask(this, xn, urlPrefix, resPath, callback));
		}
	}

	/**
	 * Reads res.xml, finds or creates the file entry by name, sets its four attributes and writes
	 * the whole document back. It is synchronized so concurrent callers on this task cannot
	 * interleave their read-modify-write and lose entries. A parse failure propagates as
	 * DocumentException.
	 */
	synchronized void updateResEntry(String fileName, String url, long length, long lastModified) throws org.dom4j.DocumentException {
		File resFile = PathUtils.getResXmlFile(context);
		org.dom4j.Document doc = new org.dom4j.io.SAXReader().read(resFile);
		org.dom4j.Element root = doc.getRootElement();
		// a name containing an apostrophe is quoted with double quotes
		String quote = fileName != null && fileName.indexOf('\'') >= 0 ? "\"" : "'";
		org.dom4j.Element f = (org.dom4j.Element) root.selectSingleNode("//file[@name=" + quote + fileName + quote + "]");
		if (f == null) {
			// A new entry goes under the files element, created on first use, which is where
			// loadResList looks for entries.
			org.dom4j.Element files = (org.dom4j.Element) root.selectSingleNode("files");
			if (files == null) {
				files = root.addElement("files");
			}
			f = files.addElement("file");
		}
		f.addAttribute("name", fileName);
		f.addAttribute("url", url);
		f.addAttribute("length", String.valueOf(length));
		f.addAttribute("lastModified", String.valueOf(lastModified));
		saveResXml(doc);
	}

	private void ensureResXml() throws IOException {
		String configPath = PathUtils.getConfigPath(context);
		File configDir = new File(configPath);
		if (!configDir.exists()) {
			configDir.mkdirs();
		}
		// The path is configPath joined directly to "res.xml", so configPath has to end with a
		// separator.
		String resXmlPath = configPath + "res.xml";
		File resXml = new File(resXmlPath);
		if (!resXml.exists()) {
			// A new file gets a bare res root at once, so that loadResList reads a valid document
			// rather than taking its parse-failure path.
			resXml.createNewFile();
			org.dom4j.Document doc = org.dom4j.DocumentHelper.createDocument();
			doc.addElement("res");
			saveResXml(doc);
		}
	}

	private void deleteRemoved(org.dom4j.Document doc) {
		String resPath = PathUtils.getResPath(context);
		List delNodes = doc.selectNodes("//del");
		for (Iterator it = delNodes.iterator(); it.hasNext();) {
			org.dom4j.Element xn = (org.dom4j.Element) it.next();
			String fileName = xn.getTextTrim();
			File file = new File(resPath + fileName);
			// Only names that resolve inside the resource folder are deleted, so a del entry such
			// as ../config/res.xml is left in place.
			if (isInsideDir(resPath, file) && file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Compares canonical paths so that .. segments are resolved first. The trailing separator
	 * keeps a base of /data/res from matching /data/resources/a. Any IOException counts as
	 * outside.
	 */
	private static boolean isInsideDir(String basePath, File file) {
		try {
			String base = new File(basePath).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private void ensureTempDir() {
		String cachePath = PathUtils.getCachePath(context);
		File cacheDir = new File(cachePath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * Writes nothing when getResXmlFile returns null. A write failure is reported and sets
	 * Main.initFailed but is not rethrown.
	 */
	private void saveResXml(org.dom4j.Document doc) {
		try {
			File file = PathUtils.getResXmlFile(context);
			if (file != null) {
				FileWriter fw = new FileWriter(file);
				org.dom4j.io.XMLWriter writer = new org.dom4j.io.XMLWriter(fw);
				writer.write(doc);
				writer.close();
			}
		} catch (IOException e1) {
			reportError(context, e1);
			Main.initFailed = true;
		}
	}

	/**
	 * Returns the resources already on disk as an XML string for the server. An unreadable res.xml
	 * is replaced by an empty res document. Each file entry whose file is missing, or whose size
	 * differs from its length attribute, is removed, and res.xml is rewritten only if something
	 * was removed.
	 */
	private String loadResList() {
		String resPath = PathUtils.getResPath(context);
		File resXml = PathUtils.getResXmlFile(context);
		org.dom4j.Document doc;
		try {
			doc = new org.dom4j.io.SAXReader().read(resXml);
		} catch (Exception e) {
			e.printStackTrace();
			doc = org.dom4j.DocumentHelper.createDocument();
			doc.addElement("res");
			saveResXml(doc);
			Main.initFailed = true;
		}
		org.dom4j.Element root = doc.getRootElement();
		if (!root.hasContent()) {
			return doc.asXML();
		} else {
			boolean modified = false;
			org.dom4j.Element files = (org.dom4j.Element) root.selectSingleNode("files");
			if (files != null) {
				List fileNodes = files.selectNodes("file");
				for (Iterator it = fileNodes.iterator(); it.hasNext();) {
					org.dom4j.Element file = (org.dom4j.Element) it.next();
					String fileName = file.attributeValue("name");
					long length = 0;
					try {
						// A missing or non-numeric length leaves 0, so the entry survives only if
						// its file exists and is empty.
						length = Long.parseLong(file.attributeValue("length"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						Main.initFailed = true;
					}
					File fileReal = new File(resPath + fileName);
					// For example, length 2048 with a 2000-byte file on disk drops the entry from
					// both the returned string and res.xml.
					if (!fileReal.exists() || fileReal.length() != length) {
						files.remove(file);
						modified = true;
					}
				}
				if (modified) {
					saveResXml(doc);
				}
			}
			return doc.asXML();
		}
	}

	protected Boolean runLoad(String... params) {
		String url = params[0];
		// An empty argument falls back to the status string of the application's listener. If
		// there is none, the task fails with the message "Resource address not found".
		if (StringUtils.isEmpty(url)) {
			MSMApplication application = (MSMApplication) context.getApplicationContext();
			XmppConfig listener = application.getListener();
			if (listener != null && listener.getStatus() != null) {
				url = listener.getStatus();
			} else {
				error = new TaskCallback("找不到Resource地址");
				Main.initFailed = true;
				return false;
			}
		}
		try {
			ensureResXml();
		} catch (IOException e1) {
			error = new TaskCallback("无法创建config目录", e1);
			Main.initFailed = true;
			return false;
		}
		ensureDownloadDir();
		ensureTempDir();
		String resList = loadResList();
		try {
			// The server's reply replaces the local list. On a DownloadException, the ActionHost
			// runnable runs on the UI thread with the URL and the exception, and the task fails.
			resList = UrlResolver.post(context, url, resList);
		} catch (DownloadException e) {
			Log.e("资源列表地址错误", url);
			((Activity) context).runOnUiThread(new ActionHost(this, url, e));
			Main.initFailed = true;
			return false;
		}
		try {
			org.dom4j.Document doc = XmlParser.parseXml(resList);
			org.dom4j.Element root = doc.getRootElement();
			try {
				Log.i("totalLength", String.valueOf(root.attributeValue("totalLength")));
				totalLength = Long.parseLong(root.attributeValue("totalLength"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (totalLength != 0) {
				// The loop runs on a thread of its own: the task's pool thread may keep the
				// looper of an earlier load, and a looper that quit cannot loop again.
				Thread loop = new Thread() {
					public void run() {
						Looper.prepare();
						queueDownloads(doc);
						Looper.loop();
					}
				};
				loop.start();
				// join returns only once the looper on that thread quits, so deleteRemoved and the
				// true result wait until then.
				loop.join();
			}
			// Deletions run even when totalLength is 0 and no downloads were queued.
			deleteRemoved(doc);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Main.initFailed = true;
			error = new TaskCallback("解析res.xml文件错误", e);
			return false;
		}
	}

	/**
	 * On success, it fetches the page at the url field set in the constructor and picks TabView,
	 * PageView or HtmlView from that content. The activity is started for result with request code
	 * 1 and receives the url, the page XML and a firstPage marker. On failure, the stored error is
	 * shown under the title "error loading home page".
	 */
	protected void showResult(Boolean ret) {
		if (ret) {
			try {
				String app = UrlResolver.get(context, url);
				Intent target = new Intent();
				if (PageController.isTabsUrl(app)) {
					target.setClass(context, TabView.class);
				} else if (PageController.isImageUrl(app)) {
					target.setClass(context, PageView.class);
				} else if (PageController.isHtmlUrl(app)) {
					target.setClass(context, HtmlView.class);
				}
				target.putExtra("url", url);
				// 获取xml文件的内容
				target.putExtra("xml", app);
				target.putExtra("firstPage", "firstPage");
				((Activity) context).startActivityForResult(target, 1);
			} catch (DownloadException e) {
				e.printStackTrace();
				ErrorReporter.report(context, url, e);
			}
		} else {
			LayoutUtils.showErrorDialog(context, "加载首页错误", error);
			Main.initFailed = true;
		}
	}

	/**
	 * Lets other classes in the package publish progress, since publishProgress is protected.
	 */
	void reportProgress(int percent) {
		publishProgress(percent);
	}

	@Override
	protected void onCancelled() {
		cancelled = true;
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean) result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return runLoad((String[]) params);
	}
}
