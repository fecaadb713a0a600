/*
 * Opens a page when a button is clicked. If the button has a non-empty hint, the user must confirm
 * first.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import cn.brinelin.msm.ui.text.StringUtils;

class LinkClickListener implements View.OnClickListener {
	final ButtonComponent owner;
	final String url;

	LinkClickListener(ButtonComponent buttonItem, String url) {
		this.owner = buttonItem;
		this.url = url;
	}

	private void navigate() {
		// If imagePaths equals "_self", ignoring case, the target opens and the current page
		// closes; any other value keeps it open. A non-blank sourceUrl is passed along as a second
		// argument.
		if (StringUtils.isBlank(owner.sourceUrl)) {
			if ("_self".equalsIgnoreCase(owner.imagePaths))
				owner.host.openPageAndClose(url);
			else
				owner.host.openPageNoClose(url);
		} else {
			if ("_self".equalsIgnoreCase(owner.imagePaths))
				owner.host.openPageAndClose(url,
						owner.sourceUrl);
			else
				owner.host.openPage(url,
						owner.getSourceUrl());
		}
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isNotEmpty(owner.hint)) {
			boolean confirm = owner.host.confirm(owner.hint);
			if (confirm)
				navigate();
		} else {
			navigate();
		}
	}

}
