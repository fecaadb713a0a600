/*
 * Refresh listener that runs its stored script against the scroll widget under the name
 * "ondragdown". Any exception is reported to the widget's host instead of being thrown.
 */
package cn.brinelin.msm.ui;

import app.media.ErrorReporter;

class DragDownListener implements DragDownHandler {

	final ScrollWidget owner;
	final String script;

	DragDownListener(ScrollWidget scrollWidget, String script) {
		this.owner = scrollWidget;
		this.script = script;
	}

	@Override
	public void handle(ElasticScrollView scrollView) {
		try {
			owner.sessionData.evaluateString(owner, script, "ondragdown",
					0, null);
		} catch (Exception e) {
			ErrorReporter.report(owner.host, e);
		} 
	}
}
