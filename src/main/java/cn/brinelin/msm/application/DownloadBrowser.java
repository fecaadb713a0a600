/*
 * Shows the application's pending download URLs. For the first URL, it reads the stored thread
 * record from ThreadDao to get the completed and total sizes. Everything is loaded once, in
 * onCreate.
 */
package cn.brinelin.msm.application;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.brinelin.wanhuzhsh.a00000100.R;

import java.util.List;

public class DownloadBrowser extends Activity {
	private ListView listView;

	Handler handler = new Handler();
	List downloadPaths;

	int selectedIndex;

	int remainingSize;

	int totalSize;

	private DownloadRunner currentTask;

	private void loadDownloads() {
		selectedIndex = 0;

		MSMApplication app = ((MSMApplication) getApplication());
		downloadPaths = app.getPendingUrls();
		int pendingSize = downloadPaths.size();

		ThreadDao threadDao = new ThreadDao(this);

		// With no pending URLs, the list gets no adapter and stays empty.
		if (pendingSize > 0) {
			List tasks = threadDao.queryByUrl((String) downloadPaths.get(0));
			if (tasks.size() > 0) {
				currentTask = (DownloadRunner) tasks.get(0);
				// Bytes still to fetch for that record; for example, endPos 1000 and completeSize
				// 400 give 600.
				remainingSize = currentTask.getEndPos() - currentTask.getCompleteSize();
				totalSize = currentTask.getTotalSize();
				currentTask.getEndPos();
			}

			DownloadAdapter adapter = new DownloadAdapter(this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadlist);
		listView = (ListView) findViewById(R.id.dowloadlistView);
		// Passing null leaves list items with no click handling.
		listView.setOnItemClickListener(null);
		loadDownloads();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
