/*
 * Click listener that forwards a tap to its MenuItem2 owner's invokeOnClick.
 */
package cn.brinelin.msm.ui;

import android.view.View;

class OwnerClickListener implements View.OnClickListener {
	final MenuItem2 owner;

	OwnerClickListener(MenuItem2 owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(final View view) {
		owner.invokeOnClick();
	}
}
