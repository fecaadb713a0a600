package cn.brinelin.msm.ui;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a label: a tap opens its url as a new page over this one.
 */
class LinkClickSpan extends ClickableSpan {

	final HtmlTextField owner;

	final String url;

	LinkClickSpan(HtmlTextField owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		owner.host.openPageNoClose(url);
	}
}
