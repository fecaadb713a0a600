/*
 * Form field around an Android CheckBox with black text, set up from string attributes and
 * submitted like an HTML check box: a name and value pair, only while checked. The CheckBox is
 * created only in createContentView, so setText, setChecked, setEnabledState, register and
 * buildLayout need that call first.
 */
package cn.brinelin.msm.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.brinelin.msm.ui.text.StringUtils;
import app.media.LayoutUtils;

public class CheckBoxElement extends FormField {

	private CheckBox checkBox;
	private boolean changed;
	private String value2;
	// widget disabled?
	protected boolean disabled = false;

	public CheckBoxElement() {
	}

	/**
	 * @param pageContext
	 */
	public CheckBoxElement(PageController pageContext) {
		super(pageContext);
		init();
	}

	private void init() {

	}

	@Override
	protected View createContentView() {
		checkBox = new CheckBox(context);
		checkBox.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		checkBox.setTextColor(Color.BLACK);
		return checkBox;
	}

	@Override
	protected void applyContentStyle(StyleMap style) {
		LayoutUtils.applyFrameStyle(checkBox, style);
	}

	/**
	 * set text of checkbox
	 * 
	 * @param name
	 */
	public void setText(String name) {
		checkBox.setText(name);
	}

	/**
	 * set state of checkbox
	 * 
	 * @param checked
	 */
	public void setChecked(String checked) {
		// Only "true" or "checked", in any case, check the box; anything else, null included,
		// unchecks it.
		if ("true".equalsIgnoreCase(checked)
				|| "checked".equalsIgnoreCase(checked)) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
	}

	@Override
	public boolean buildLayout() {
		// listener2 receives "true" or "false" from the checked state; with no listener the field
		// always passes.
		if (listener2 != null)
			return listener2.validate("" + checkBox.isChecked());
		return true;
	}

	@Override
	public void setValue(String s2) {
		// e.g. setValue("") stores "on", so a checked box with no value submits name=on.
		this.value2 = StringUtils.isEmpty(s2) ? "on" : s2;
	}

	public void setEnabledState(String s) {
		// A value of "true" or "disabled", in any case, sets both the flag and the widget to
		// disabled.
		if ("true".equalsIgnoreCase(s) || "disabled".equalsIgnoreCase(s)) {
			disabled = true;
			checkBox.setEnabled(false);
		} else {
			disabled = false;
			checkBox.setEnabled(true);
		}
	}

	public boolean register() {
		return checkBox.isChecked();
	}

	public boolean isDisabled() {
		return disabled;
	}

	@Override
	public void reset() {
		changed = true;

	}

	@Override
	public NameValuePair toNameValuePair() {
		// Null without a non-blank name or while unchecked, so such fields add nothing to the
		// submission.
		if (!StringUtils.isNotBlank(name))
			return null;
		if (!register())
			return null;
		return new BasicNameValuePair(name, getValue());
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();

	}

	@Override
	public String getValue() {
		return value2;
	}

}
