package cn.brinelin.msm.application;

import android.view.View;
import android.widget.Button;

import app.media.UrlResolver;

/**
 * The head download's pause button. Pausing stops the download (mode 4) and closes its progress
 * window; the bytes saved stay for the resume, which opens the window again and asks the server
 * only for the rest.
 */
class PauseClickListener implements View.OnClickListener {
	final DownloadBrowser browser;
	final Button button;

	PauseClickListener(DownloadBrowser browser) {
		this.browser = browser;
		this.button = new Button(browser);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		MSMApplication app = (MSMApplication) browser.getApplication();
		if (UrlResolver.mode == 4) {
			app.showProgress();
			browser.handler.post(new PauseButtonUpdater(this));
		} else {
			UrlResolver.mode = 4;
			app.getWindowManager().removeView(app.getRootLayout());
			browser.handler.post(new ResumeButtonUpdater(this));
		}
	}
}
