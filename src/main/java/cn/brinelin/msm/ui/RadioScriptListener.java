/*
 * Radio group listener that calls a script Function with no arguments on every checked change,
 * with the field's host as scope and the field as this; exceptions go to ErrorReporter.
 */
package cn.brinelin.msm.ui;

import android.widget.RadioGroup;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class RadioScriptListener implements RadioGroup.OnCheckedChangeListener {
	final RadioField owner;
	final Function script;

	RadioScriptListener(RadioField radioField, Function changeListener) {
		this.owner = radioField;
		this.script = changeListener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		try {
			script.call(owner.sessionData, owner.host, owner, new Object[0]);
		} catch (Exception ex) {
			ErrorReporter.report(owner.host, ex);
		}
	}

}
