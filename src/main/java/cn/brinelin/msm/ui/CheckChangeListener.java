/*
 * Radio state listener: a newly checked button calls updateGroup("true") on its owner; an
 * unchecked one calls buildLayout only while the owner is modified.
 */
package cn.brinelin.msm.ui;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final RadioWidget owner;

	CheckChangeListener(final RadioWidget rw) {
		owner = rw;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean newState) {
		if (newState) {
			owner.updateGroup("true");
		}
		if (owner.modified) {
			if (!newState) {
				owner.buildLayout();
			}
		}
	}

}
