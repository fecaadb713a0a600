/*
 * Animates a progress bar on each timer tick, stepping by 5 through the shared
 * PhonePlugin.pendingRequest counter.
 */
package app.bridge;

import android.widget.ProgressBar;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
	final ProgressBar progressBar;

	ProgressTimerTask(ProgressBar progressBar) {
		super();
		this.progressBar = progressBar;
	}

	@Override
	public void run() {
		progressBar.setProgress(PhonePlugin.pendingRequest);
		PhonePlugin.pendingRequest = PhonePlugin.pendingRequest + 5;
		// Values shown run 0, 5, … 95, then the counter resets, so 100 is never shown. Wrapping
		// depends on the counter holding a multiple of 5.
		if (PhonePlugin.pendingRequest == 100) {
			PhonePlugin.pendingRequest = 0;
		}
	}

}
