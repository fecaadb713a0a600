package cn.brinelin.msm.application;

import android.view.View;

/**
 * Drops a failed upload from the list.
 */
class DeleteClickListener implements View.OnClickListener {
	final UploadListAdapter adapter;
	final int position;

	DeleteClickListener(UploadListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}
}
