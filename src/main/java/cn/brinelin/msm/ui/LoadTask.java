/*
 * Runs a ResourceLoadTask for a PageController and shows its progress on an optional ProgressBar,
 * treating any exception from the load as a failed result. The first progress update makes the bar
 * visible and sets the owner's dialogShown flag. The result clears that flag and removes the
 * container from the owner's window manager. The Object-typed doInBackground, onPostExecute and
 * onProgressUpdate overrides cast their arguments and forward to runLoad, showResult and
 * onProgress.
 */
package cn.brinelin.msm.ui;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import cn.brinelin.msm.application.ResourceLoadTask;

class LoadTask extends ResourceLoadTask {

	public LoadTask(PageController owner, Context applicationContext, String resourceName) {
		super(applicationContext, resourceName);
		this.owner = owner;
	}

	@Override
	protected Boolean runLoad(String... params) {
		try {
			return super.runLoad(params);
		} catch (Exception e) {
			return false;
		}
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * Must be set before the result arrives, since showResult removes this view from the window
	 * manager.
	 */
	public void setContainer(RelativeLayout container) {
		this.container = container;
	}

	final PageController owner;

	@Override
	protected void showResult(Boolean result) {
		super.showResult(result);
		owner.dialogShown = false;
		owner.windowManager.removeView(container);
	}

	protected void onProgress(Integer... values) {
		if (!owner.dialogShown) {
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			owner.dialogShown = true;
		}
		if (progressBar != null) {
			progressBar.setProgress(values[0]);
		}
	}

	private ProgressBar progressBar;
	private RelativeLayout container;

	@Override
	protected Object doInBackground(Object[] params) {
		return runLoad((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		onProgress((Integer) values[0]);
	}

}
