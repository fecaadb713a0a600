package cn.brinelin.msm.application;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

public class UploadBrowser extends Activity {

	ListView listView;

	private List items;

	private final DatabaseHelper listener = new DatabaseHelper(this);

	/**
	 * Without a download manager, the list is left without an adapter.
	 */
	private void refreshList() {
		MSMApplication application = (MSMApplication) getApplication();
		RequestManager downloadManager = application.getDownloadManager();
		if (downloadManager != null) {
			items = downloadManager.getUploadItems();
			listView.setAdapter(new UploadListAdapter(items, this
					.getLayoutInflater(), downloadManager));
		}
	}

	private void registerListener() {
		MSMApplication application = (MSMApplication) getApplication();
		RequestManager downloadManager = application.getDownloadManager();
		if (downloadManager != null) {
			// The same listener on every resume, which the manager keeps once; removed at destroy.
			downloadManager.addListener(listener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout linearLayout = new LinearLayout(this);
		listView = new ListView(this);

		// listView must be created first, since refreshList sets its adapter.
		refreshList();

		linearLayout.addView(listView);
		setContentView(linearLayout);

	}

	@Override
	protected void onResume() {
		super.onResume();

		registerListener();
	}

	@Override
	protected void onDestroy() {
		RequestManager downloadManager = ((MSMApplication) getApplication()).getDownloadManager();
		if (downloadManager != null) {
			downloadManager.removeListener(listener);
		}
		super.onDestroy();
	}
}
