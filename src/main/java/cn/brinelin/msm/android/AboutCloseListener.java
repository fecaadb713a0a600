/*
 * Click handler that closes the owning AboutActivity by calling its finish method.
 */
package cn.brinelin.msm.android;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
	final AboutActivity activity;
	AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
