/*
 * Dialog button listener that cancels its dialog and then calls closePages with zero on the page
 * controller given at construction.
 */
package app.media;

import android.content.DialogInterface;

import cn.brinelin.msm.ui.PageController;

final class CancelWithZeroListener implements DialogInterface.OnClickListener {
	final PageController owner;

	CancelWithZeroListener(PageController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.closePages(0);
	}
}
