/*
 * Turns a progress callback into a whole percentage, second value over first, and posts it to the
 * download's progress bar; 512 of 2048 gives 25.
 */
package app.bridge;

import app.media.ValueChangeListener;

class ProgressListener implements ValueChangeListener {
	final UpdateDownloader paramUpdateDownloader;

	ProgressListener(UpdateDownloader paramUpdateDownloader) {
		this.paramUpdateDownloader = paramUpdateDownloader;
	}

	@Override
	public void onValueChanged(int paramInt1, int paramInt2, boolean paramBoolean) {
		this.paramUpdateDownloader.progressBar.post(new ProgressRunnable(this,
				(int) ((double) paramInt2 / paramInt1 * 100.0D)));
	}
}
