/*
 * A form field backed by an Android button whose text is both its label and its submitted value.
 * createContentView builds the button, setValue and getValue write and read its text, and
 * setClickUrl attaches a ClickHandler. toNameValuePair submits the name and text only when a name
 * is set. On either creation path, init applies a default font size of 16.
 */
package cn.brinelin.msm.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.brinelin.msm.ui.text.StringUtils;
import app.media.LayoutUtils;

public class ButtonWidget extends FormField {

	public ButtonWidget() {

	}

	public ButtonWidget(PageController controller) {
		super(controller);
		init();
	}

	private void init() {
		applyDefaultStyle();
	}

	private void applyDefaultStyle() {
		setAttributesFromString("font-size:16");
	}

	@Override
	protected View createContentView() {
		button = new Button(context);
		button.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}

	@Override
	protected void applyContentStyle(StyleMap map) {
		LayoutUtils.applyTextColor((View) button, map);
		LayoutUtils.applyPadding(button, map);
		LayoutUtils.applyBackground((View) button, map);

	}

	public void setDisabled(String s) {
		// Only "true" or "disabled", in any case, disable the button; any other value, including
		// null, enables it again.
		if ("true".equalsIgnoreCase(s) || "disabled".equalsIgnoreCase(s)) {
			disabled = true;
			getContentView().setEnabled(false);
		} else {
			disabled = false;
			getContentView().setEnabled(true);
		}
	}

	@Override
	public boolean buildLayout() {
		return true;
	}

	@Override
	public void setValue(String s) {
		button.setText(s);

	}

	public boolean register() {
		return disabled;
	}

	/**
	 * A reset leaves the button text unchanged.
	 */
	@Override
	public void reset() {

	}

	@Override
	public NameValuePair toNameValuePair() {
		// A button with no name adds nothing to the submitted form.
		if (StringUtils.isEmpty(name))
			return null;
		else
			return new BasicNameValuePair(name, getValue());
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();
	}

	private boolean disabled;
	private Button button;

	@Override
	public String getValue() {
		return button.getText().toString();
	}

	@Override
	public void setClickUrl(String s) {
		button.setOnClickListener(new ClickHandler(this, s));
	}

}
