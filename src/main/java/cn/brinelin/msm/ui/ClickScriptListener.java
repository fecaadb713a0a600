/*
 * Click listener that calls a script Function with no arguments, using the widget's session
 * context, its host as scope and the widget as this; exceptions go to ErrorReporter for the host.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class ClickScriptListener implements View.OnClickListener {
	final BaseViewWidget owner;
	final Function script;

	ClickScriptListener(final BaseViewWidget parent,
			final Function clickListener) {
		this.owner = parent;
		this.script = clickListener;
	}

	@Override
	public void onClick(View view) {
		try {
			script.call(owner.sessionData, owner.host, owner, new Object[0]);
		} catch (Exception ex) {
			ErrorReporter.report(owner.host, ex);
		}
	}

}
