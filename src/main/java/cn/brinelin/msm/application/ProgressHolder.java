package cn.brinelin.msm.application;

import app.media.ValueChangeListener;

/**
 * Shows an upload's progress (bytes sent of the whole body) in its window's bar.
 */
class ProgressHolder implements ValueChangeListener {
	final DownloadTask host;

	ProgressHolder(DownloadTask host) {
		this.host = host;
	}

	@Override
	public void onValueChanged(int total, int sent, boolean finished) {
		host.progressBar.post(new ProgressUpdater2(this, (int) ((double) sent / total * 100)));
	}
}
