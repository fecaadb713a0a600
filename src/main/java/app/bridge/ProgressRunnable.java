/*
 * Sets the progress bar of the listener's downloader to a value fixed at construction, as a
 * Runnable that can be posted to the bar's thread.
 */
package app.bridge;

class ProgressRunnable implements Runnable {
    final ProgressListener outer;
    final int progress;

    ProgressRunnable(ProgressListener outer, int i) {
        this.outer = outer;
        progress = i;
    }

    @Override
    public void run() {
        outer.paramUpdateDownloader.progressBar.setProgress(progress);
    }
}
