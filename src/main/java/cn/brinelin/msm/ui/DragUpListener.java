/*
 * Pull listener set by ScrollWidget. Each call runs the stored script against the widget as
 * "ondragup" and reports any failure to the host rather than throwing it.
 */
package cn.brinelin.msm.ui;

import app.media.ErrorReporter;

class DragUpListener implements ScrollListener {

	final ScrollWidget owner;
	final String script;

	DragUpListener(ScrollWidget scrollWidget, String script) {
		this.owner = scrollWidget;
		this.script = script;
	}

	@Override
	public void onScroll(ElasticScrollView scrollView) {
		try {
			owner.sessionData.evaluateString(owner, script, "ondragup", 0, null);
		} catch (Exception e) {
			ErrorReporter.report(owner.host, e);
		}
	}

}
