/*
 * On click, submits the search input's form registry when it has one; otherwise does nothing.
 */
package cn.brinelin.msm.ui;

import android.view.View;

class ClearClickListener2 implements View.OnClickListener {

	final SearchInput owner;

	ClearClickListener2(final SearchInput searchInput) {
		owner = searchInput;
	}

	@Override
	public void onClick(View view) {
		if (owner.formRegistry != null)
			owner.formRegistry.submit();

	}

}
