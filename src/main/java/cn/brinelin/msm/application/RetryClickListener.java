package cn.brinelin.msm.application;

import android.view.View;

/**
 * Puts a failed upload back in the queue and starts the queue again.
 */
class RetryClickListener implements View.OnClickListener {
	final UploadListAdapter adapter;
	final UploadItem item;

	RetryClickListener(UploadListAdapter adapter, ViewHolder holder, UploadItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.setStatus(UploadStatus.WAIT);
		adapter.notifyDataSetChanged();
		adapter.manager.runUpload(adapter.manager.page, adapter.manager.scope);
	}
}
