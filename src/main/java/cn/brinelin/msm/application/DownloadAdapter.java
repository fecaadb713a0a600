package cn.brinelin.msm.application;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brinelin.msm.ui.files.FileUtils;
import app.media.UrlResolver;

import java.util.Observable;
import java.util.Observer;

/**
 * Rows of the download queue: file name, progress, and for the head (the download that runs) a
 * pause/resume button; every row has a remove button. The rows follow the queue's progress.
 */
class DownloadAdapter extends BaseAdapter implements Observer, View.OnClickListener {
	final DownloadBrowser browser;
	final MSMApplication app;

	DownloadAdapter(DownloadBrowser browser) {
		this.browser = browser;
		this.app = (MSMApplication) browser.getApplication();
		app.getTaskManager().addObserver(this);
	}

	@Override
	public int getCount() {
		return browser.downloadPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return browser.downloadPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(browser);
		row.setOrientation(LinearLayout.VERTICAL);
		TextView name = new TextView(browser);
		name.setText(FileUtils.getFileName((String) getItem(position)));
		row.addView(name);
		LinearLayout bar = new LinearLayout(browser);
		ProgressBar progress = new ProgressBar(browser, null, android.R.attr.progressBarStyleHorizontal);
		progress.setMax(100);
		bar.addView(progress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		if (position == 0) {
			progress.setProgress(app.downloadProgress);
			PauseClickListener pause = new PauseClickListener(browser);
			if (UrlResolver.mode == 4) {
				new ResumeButtonUpdater(pause).run();
			} else {
				new PauseButtonUpdater(pause).run();
			}
			bar.addView(pause.button);
		}
		Button remove = new Button(browser);
		remove.setText("\u79fb\u9664");
		remove.setTag(Integer.valueOf(position));
		remove.setOnClickListener(this);
		bar.addView(remove);
		row.addView(bar);
		return row;
	}

	/**
	 * A remove button: the URL leaves the queue with its resume state; removing the download
	 * that runs stops it and closes its window, and the next one waits for its resume button.
	 */
	@Override
	public void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		String url = (String) app.pendingUrls.remove(position);
		if (position == 0 && UrlResolver.mode != 4) {
			UrlResolver.mode = 4;
			app.getWindowManager().removeView(app.getRootLayout());
		}
		app.threadDao.deleteByUrl(url);
		app.taskManager.setValueAndNotify(-2);
	}

	@Override
	public void update(Observable observable, Object value) {
		notifyDataSetChanged();
	}
}
