/*
 * Progress bar that lets the back key abort a LoadTask. It cancels the task with interruption
 * allowed, deletes the resource XML through PathUtils, clears the owner's dialogShown flag, resets
 * the application category to "default" and hides itself.
 */
package cn.brinelin.msm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import cn.brinelin.msm.application.MSMApplication;
import app.media.PathUtils;

class CancellableProgressBar extends ProgressBar {
	final PageController owner;
	final LoadTask task;

	CancellableProgressBar(PageController owner, Context context, AttributeSet attrs, int defStyle, LoadTask task) {
		super(context, attrs, defStyle);
		this.owner = owner;
		this.task = task;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			task.cancel(true);
			PathUtils.deleteResXml(owner.activity);
			owner.dialogShown = false;
			MSMApplication application = (MSMApplication) owner.activity.getApplication();
			application.setCategory("default");
			setVisibility(View.GONE);
			// Returning true consumes the back key; any other key goes to ProgressBar.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
