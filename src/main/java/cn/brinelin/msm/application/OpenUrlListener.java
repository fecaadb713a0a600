/*
 * Dialog button handler that resolves the download step's URL against the page PageController
 * currently shows, so a relative link opens relative to that page. It then hands the result to
 * MediaHelper.openAppPage.
 */
package cn.brinelin.msm.application;

import android.content.DialogInterface;

import app.media.MediaHelper;
import app.media.UrlResolver;

import cn.brinelin.msm.ui.PageController;

class OpenUrlListener implements DialogInterface.OnClickListener {
	final DownloadStepRunnable step;

	OpenUrlListener(DownloadStepRunnable downloadStep) {
		super();
		this.step = downloadStep;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PageController pageController = PageController.getInstance();
		String currentUrl = pageController.getUrl();
		String target = UrlResolver.resolve(currentUrl, step.owner.url);
		MediaHelper.openAppPage(step.owner.app.topActivity, target);
	}
}
