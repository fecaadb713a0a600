package cn.brinelin.msm.application;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.apache.http.client.HttpClient;
import org.mozilla.javascript.Scriptable;

import cn.brinelin.msm.ui.PageController;
import app.media.LayoutUtils;
import app.media.UrlResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * The application's upload queue. Its uploads go out through one HTTP client.
 */
public class RequestManager {
	final MSMApplication app;
	final HttpClient client;

	public RequestManager(MSMApplication app) {
		this.app = app;
		this.client = UrlResolver.createHttpClient(app);
	}

	// Queued uploads in order; a finished one leaves the list, a failed one stays for its retry.
	final List uploadItems = new ArrayList();
	final EventObservable listeners = new EventObservable();
	boolean uploading;
	// The page and script object of the last runUpload, for retries from the upload list.
	PageController page;
	Scriptable scope;

	/**
	 * Queues an upload unless an equal one (same URL and file) is listed; true when it was added.
	 */
	public boolean enqueue(UploadItem item) {
		return !uploadItems.contains(item) && uploadItems.add(item);
	}

	/**
	 * Starts the first waiting upload unless one runs; each upload starts the next when it ends.
	 * The item's display name is the path of the file to send. Its progress shows in a window at
	 * the bottom of the screen.
	 */
	public void runUpload(PageController page, Scriptable scope) {
		this.page = page;
		this.scope = scope;
		for (int i = 0; i < uploadItems.size() && !uploading; i++) {
			UploadItem item = (UploadItem) uploadItems.get(i);
			if (item.getStatus() == UploadStatus.WAIT) {
				uploading = true;
				item.setStatus(UploadStatus.START);
				listeners.postUpdate(UploadStatus.START);
				int height = LayoutUtils.dpToPx(app, 20);
				RelativeLayout window = new RelativeLayout(app);
				ProgressBar bar = new ProgressBar(app, null, android.R.attr.progressBarStyleHorizontal);
				bar.setMax(100);
				window.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
				TextView text = new TextView(app);
				text.setGravity(Gravity.CENTER);
				text.setTextColor(Color.WHITE);
				text.setText("正在上传 " + item.getDisplayName());
				window.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
				params.gravity = Gravity.BOTTOM;
				WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
				windowManager.addView(window, params);
				new Thread(new DownloadTask(this, bar, item.getUrl(), new File(item.getDisplayName()), new Handler(),
						windowManager, window, item, page, scope)).start();
			}
		}
	}

	public List getUploadItems() {
		return uploadItems;
	}

	/**
	 * The uploads counted in the upload tab's title: the same list.
	 */
	public List getTasks() {
		return uploadItems;
	}

	/**
	 * listener hears each upload's status as it starts and ends.
	 */
	public void addListener(Observer listener) {
		listeners.addObserver(listener);
	}

	public void removeListener(Observer listener) {
		listeners.deleteObserver(listener);
	}
}
