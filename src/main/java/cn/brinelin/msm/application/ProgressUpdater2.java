/*
 * Runnable that carries one progress value and sets it on the host's progress bar when run.
 */
package cn.brinelin.msm.application;

class ProgressUpdater2 implements Runnable {
	final ProgressHolder owner;
	final int progress;

	ProgressUpdater2(ProgressHolder progressHolder, int i) {
		super();
		this.owner = progressHolder;
		this.progress = i;
	}

	@Override
	public void run() {
		owner.host.progressBar.setProgress(progress);
	}
}
