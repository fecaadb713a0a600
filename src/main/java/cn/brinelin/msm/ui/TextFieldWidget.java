/*
 * Base for single-line text form fields built on an EditText. createContentView builds the
 * EditText, fills the row width and installs a focus listener. The setters for hint, max length,
 * read-only and disabled state change that EditText directly. Change, focus and click handlers may
 * be script Functions or strings, and each kind is wrapped in its own listener class. buildLayout
 * validates the text and records a failure in hasError. toNameValuePair submits name and text.
 */
package cn.brinelin.msm.ui;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.brinelin.msm.ui.text.StringUtils;
import org.mozilla.javascript.Function;
import app.media.LayoutUtils;

public abstract class TextFieldWidget extends FormField {

	protected String label;

	protected EditText editText;
	

	protected String hint;

	
	/**
	 * Set to true by reset.
	 */
	boolean touched;
	boolean hasError;

	/**
	 * Holds either a script Function from setClickHandler or a URL string from setClickUrl,
	 * whichever was set last.
	 */
	protected Object clickHandler;

	/**
	 * changeValue and focusValue each hold either a Function or a String, depending on which
	 * setter ran last.
	 */
	Object changeValue;
	Object focusValue;

	/**
	 * Stays Integer.MAX_VALUE until setMaxLength gets a numeric string.
	 */
	private int maxLength = Integer.MAX_VALUE;

	private boolean readOnly = false;

	private boolean disabled = false;

	
	public TextFieldWidget() {
		
	}

	public TextFieldWidget(PageController host, String label) {
		super(host);
		this.label=label;	
		
	}

	public void addTextChangeListener(Function listener) {
		// Each call adds one more watcher, so two calls fire two callbacks per edit, while null is
		// ignored.
		if (listener != null)
			editText.addTextChangedListener(new ChangeCallbackWatcher(this, listener));
	}

	public void setChangeListener(Function listener) {
		if (listener != null)
			changeValue = listener;
	}

	public void setFocusListener(Function listener) {
		if (listener != null) {
			focusValue = listener;
		}
	}

	@Override
	protected View createContentView() {
		// rootLayout takes the full width with weight 1.0, sharing space with weighted siblings.
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		editText = new EditText(context);
		// Long text stays on one line and is cut with an ellipsis at the end.
		editText.setSingleLine();
		editText.setMaxLines(1);
		editText.setEllipsize(TextUtils.TruncateAt.END);


		editText.setOnFocusChangeListener(new FieldFocusListener(this));
		return editText;
	}

	

	@Override
	public void applyContentStyle(StyleMap styles) {
		LayoutUtils.applyPadding((View) editText, styles);
		LayoutUtils.applyMargins(editText, styles);
		LayoutUtils.applyBounds((View) editText, styles);
	}

	public void setHint(String hint) {
		// The literal text "null" counts as no hint and keeps the previous one, matching what
		// getHint returns when no hint is set.
		if(StringUtils.isNotBlank(hint)&&!"null".equals(hint)){
			this.hint=hint;
			editText.setHint(hint);
		}
	}

	public void setMaxLength(String maxLength) {
		if (StringUtils.isNumeric(maxLength)) {
			this.maxLength = Integer.valueOf(maxLength);
			// setFilters replaces any existing input filters, so "10" leaves one filter capping
			// input at 10 characters.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.maxLength) });
		}
	}

	@Override
	public boolean buildLayout() {
		boolean isValidate = true;
		if (listener2 != null)
			isValidate = listener2.validate(getValue());
		// hasError is set when validation fails.
		if (!isValidate)
			hasError = true;
		return isValidate;
	}

	@Override
	public void setValue(String value) {
		editText.setText(value);

	}

	@Override
	public void setClickHandler(Function listener) {
		clickHandler = listener;
		// setOnClickListener replaces the previous listener, so this and setClickUrl overwrite
		// each other.
		contentView.setOnClickListener(new ClickCallbackListener(this,listener));
	}
	public void setReadOnly(String value){
		// Read-only only removes focusability and keeps the field enabled, unlike setDisabled.
		if ("true".equalsIgnoreCase(value)
				|| "readonly".equalsIgnoreCase(value)) {
			this.readOnly=true;
			editText.setFocusable(false);
		}else {
			this.readOnly=false;
			editText.setFocusable(true);
		}
	}
	public String getHint(){
		// String.valueOf turns a null hint into the text "null".
		return String.valueOf(editText.getHint());
	}
	public void setDisabled(String disabled) {
		if ("true".equalsIgnoreCase(disabled)
				|| "disabled".equalsIgnoreCase(disabled)) {
			this.disabled = true;
			editText.setEnabled(false);
		} else {
			this.disabled = false;
			editText.setEnabled(true);
		}
	}

	

	
	public int getMaxLength() {
		return maxLength;
	}

	public void addTextWatcher(String textWatcher) {
		if (StringUtils.isNotEmpty(textWatcher))
			editText.addTextChangedListener(new ChangeEventWatcher(this,textWatcher));
	}
	
	@Override
	public void reset(){
		touched=true;
	}

	/**
	 * @param changeValue the changeValue to set
	 */
	public void setChangeValue(String changeValue) {
		// Empty strings are ignored, so an earlier handler is kept.
		if (StringUtils.isNotEmpty(changeValue))
			this.changeValue = changeValue;
	}

	@Override
	public String getValue() {
		return editText.getText().toString();
	}



	/**
	 * @return the readOnly
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * @return the disabled
	 */
	public boolean isDisabled() {
		return disabled;
	}

	@Override
	public NameValuePair toNameValuePair() {
		// Unnamed fields are skipped, and named ones submit even empty text.
		return StringUtils.isEmpty(name)?null:new BasicNameValuePair(name, getValue());		
	}

	/**
	 * @param focusValue the focusValue to set
	 */
	public void setFocusValue(String focusValue) {
		if (StringUtils.isNotEmpty(focusValue))
			this.focusValue = focusValue;
	}

	@Override
	public void setClickUrl(String url) {
		// An empty URL leaves the current click handler unchanged.
		if(StringUtils.isNotEmpty(url)){
			clickHandler=url;
			contentView.setOnClickListener(new ClickEventListener(this, url));
		}
			
	}

	
}
