/*
 * Dialog button handler whose click does nothing; the DeleteAllMenuListener it stores is not read
 * here.
 */
package cn.brinelin.msm.application;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final DeleteAllMenuListener holder;

	NoOpClickListener(DeleteAllMenuListener deleteAll) {
		this.holder = deleteAll;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
