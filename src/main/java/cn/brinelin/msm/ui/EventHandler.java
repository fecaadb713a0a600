/*
 * Gathers form fields and submits them over HTTP. addField registers fields, and a FileUploadField
 * switches to multipart. submit validates fields in order, then submitForm runs the optional
 * onSubmit script, shows a cancellable progress dialog, stores field values in the "formdata"
 * preferences and starts a PageFetchThread to the action URL resolved against the host page.
 * buildEntity turns the same field list into a UTF-8 URL-encoded body or a browser-compatible
 * multipart body with file parts. The widget has no view of its own; children are forwarded to the
 * listener.
 */
package cn.brinelin.msm.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import cn.brinelin.msm.ui.files.FileUtils;
import app.media.ErrorReporter;
import app.media.UrlResolver;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import cn.brinelin.msm.ui.text.StringUtils;
import cn.brinelin.msm.application.MSMApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;

public class EventHandler extends BaseWidget {

	protected String name2;

	private String action;

	String method;

	String target;

	/**
	 * Set by addField for a file field or by setMultipart. Calling setMultipart with another value
	 * after file fields were added turns it back off, and a later file field turns it on again.
	 */
	private boolean multipart;

	Exception lastError;

	/**
	 * Javascript code to be executed on submit.
	 */
	private String onSubmit;

	boolean cancelled;

	/**
	 * Default dialog text, replaced through setDialogStrings.
	 */
	private String dialogTitle = "提交表单";
	private String dialogMessage = "正在提交表单，请稍候...";
	private List fields = new ArrayList();

	public EventHandler(PageController context) {
		super(context);
	}

	public EventHandler() {
		super();
	}

	public void addField(FormField field) {
		// Any FileUploadField forces multipart.
		this.getFields().add(field);
		if (field != null) {
			if (field instanceof FileUploadField) {
				this.multipart = true;
			}
		}
	}

	public void addChild(BaseWidget child) {
		// Without a listener the child is dropped.
		if (this.listener != null) {
			this.listener.addChild(child);
		}
	}

	@Override
	public View getView() {
		return null;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return this.action;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setMultipart(String multipart) {
		// Only "true" or "multipart", in any case, enable multipart. Anything else disables it.
		if (Boolean.TRUE.toString().equalsIgnoreCase(multipart)
		|| "multipart".equalsIgnoreCase(multipart)) {
			this.multipart = true;
		}
		else {
			this.multipart = false;
		}
	}

	public List toNameValuePairs() {
		List nvps = new ArrayList();
		
		// Fields whose pair is null are left out. The rest keep field order.
		for (FormField inputWidget : (List<FormField>) this.getFields()) {
			if (inputWidget.toNameValuePair() != null) {
				nvps.add(inputWidget.toNameValuePair());
			}
		}
		return nvps;
	}

	/**
	 * Set the title and message strings for the form submission dialog.
	 */
	public void setDialogStrings(String dialogStrings) {
		if (StringUtils.isNotEmpty(dialogStrings)) {
			// "Title|Message" sets both. "Title" keeps the default message. StringTokenizer skips
			// empty tokens, so "|Message" makes "Message" the title, and "||" changes nothing.
			StringTokenizer tokenizer = new StringTokenizer(dialogStrings, "|");
			int count = tokenizer.countTokens();
			if (count > 0) {
				this.dialogTitle = tokenizer
				.hasMoreTokens() ? tokenizer.nextToken() : null;
			}
			if (count > 1) {
				this.dialogMessage = tokenizer
				.hasMoreTokens() ? tokenizer.nextToken() : null;
			}
		}
	}

	public String encodeForm() {
		// Produces a query-style string in field order, e.g. field q with value "a b" gives
		// "q=a+b", with pairs joined by "&".
		return URLEncodedUtils.format(this.toNameValuePairs(), "utf-8");
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	public void setOnSubmit(String onSubmit) {
		if (StringUtils.isNotEmpty(onSubmit)) {
			this.onSubmit = onSubmit;
		}
	}

	@Override
	protected void applyStyle(StyleMap params) {
	}

	/**
	 * Returns the first field with an equal name, or null. A null fieldName never matches.
	 */
	public FormField findFieldByName(String fieldName) {
		for (Iterator iter = this.getFields().iterator();iter.hasNext();) {
			FormField field = (FormField) iter.next();
			if (field.getName() != null && field.getName().equals(fieldName)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Fields without a pair are skipped, so an index here need not match the same index in
	 * getFields.
	 */
	public List getValues() {
		List values = new ArrayList();
		List pairs = this.toNameValuePairs();
		for (Iterator iter = pairs.iterator();iter.hasNext();) {
			NameValuePair pair = (NameValuePair) iter.next();
			values.add(pair.getValue());
		}
		return values;
	}

	public void submit() {
		// Nothing is sent unless every field passes.
		if (this.validateFields()) {
			this.submitForm();
		}
	}

	public List getFields() {
		return this.fields;
	}

	private boolean validateFields() {
		List<FormField> fields = this.getFields();
		boolean valid = true;
		// Each field is focused, then buildLayout's result decides validity. The loop stops at the
		// first invalid field, leaving later ones unchecked. With no fields the form is valid.
		for (FormField field : fields) {
			field.requestFocus();
			field.setFocusable(true);
			valid = field.buildLayout();
			if (!valid) {
				return valid;
			}
		}
		return valid;
	}

	/**
	 * Sets up registered fields and submit via HTTP. Events are handled
	 * asynchronously.
	 */
	private void submitForm() {
		// Script errors are reported, but submission still goes on.
		if (StringUtils.isNotEmpty(this.onSubmit)) {
			try {
				sessionData.evaluateString(this, this.onSubmit, "onsubmit", 0, null);
			} catch (Exception e) {
				ErrorReporter.report(this.host, e);
			}
		}
		// The back key can cancel the dialog, but touching outside cannot.
		ProgressDialog dialog = new CancellableDialog(this, this.context);
		dialog.setTitle(this.dialogTitle);
		dialog.setMessage(this.dialogMessage);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		((MSMApplication) this.context
		.getApplicationContext()).getLocations().add(dialog);
		// Values are stored before the request starts, so they persist even if the request fails
		// or is cancelled.
		this.saveFormData();

		// A relative action is resolved against the current page URL.
		String url = UrlResolver.resolve(this.host.getUrl(), this.action);
		final ResultHandler resultHandler = new ResultHandler(this, dialog, url);
		final PageFetchThread pageLoadSendThread = new PageFetchThread(this, url, dialog,
		                resultHandler);
		// The request runs on its own thread. ResultHandler receives the dialog and the resolved
		// URL.
		pageLoadSendThread.start();
	}

	/**
	 * Saves the registered form fields in a shared preference area
	 */
	private void saveFormData() {
		SharedPreferences settings = this.context
						.getSharedPreferences("formdata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		for (FormField field : (List<FormField>) this.getFields()) {
			// Fields without a raw value or a name aren't persisted.
			if (StringUtils.isEmpty(field.getRawValue())
			|| StringUtils.isEmpty(field.getName())) {
				// No field value is specified for persistence
				continue;
			}
			// Keys are scoped by action, e.g. action "login.do" and field "user" give
			// "login.do#user". A null action gives "null#user".
			String key = this.action + "#" + field.getName();
			String value;
			// Check boxes and radios store "true" or "false" from register(). Other fields store
			// their pair value.
			if (field instanceof CheckBoxElement) {
				CheckBoxElement checkbox = (CheckBoxElement) field;
				if (checkbox.register()) {
					value = Boolean.TRUE.toString();
				} else {
					value = Boolean.FALSE.toString();
				}
			} else if (field instanceof RadioWidget) {
				RadioWidget radio = (RadioWidget) field;
				if (radio.register()) {
					value = Boolean.TRUE.toString();
				} else {
					value = Boolean.FALSE.toString();
				}
			} else {
				NameValuePair nameValuePair = field.toNameValuePair();
				if (nameValuePair == null) {
					// cannot persist null value
					continue;
				}
				value = nameValuePair.getValue();
			}

			// The raw value controls persistence. "true" stores the value and "false" removes the
			// key. Any other text names a check box or radio: for rawValue "remember" and a check
			// box named "remember" whose register() returns true, the value is stored; otherwise
			// the key is removed.
			if (Boolean.TRUE.toString().equalsIgnoreCase(field.getRawValue())) {
				editor.putString(key, value);
			} else if (Boolean.FALSE.toString().equalsIgnoreCase(field.getRawValue())) {
				editor.remove(key);
			} else {// 多值情况，例如checkbox radio
				for (FormField checkBox : (List<FormField>) this
				.getFields()) {
					if (field.getRawValue().equals(checkBox.getName())
					&& checkBox instanceof CheckBoxElement) {
						if (((CheckBoxElement) checkBox).register()) {
							editor.putString(key, value);
						} else {
							editor.remove(key);
						}
					} else if (field.getRawValue().equals(checkBox.getName())
					&& checkBox instanceof RadioWidget) {
						if (((RadioWidget) checkBox).register()) {
							editor.putString(key, value);
						} else {
							editor.remove(key);
						}
					}
				}
			}
		}
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * Builds the request entity by building both key-value-pairs of fields or by
	 * building a multipart entity with appropriate file upload fields.
	 */
	final HttpEntity buildEntity() {
		HttpEntity entity = null;
		// Only named fields become parts. File fields become FileBody parts, and the others become
		// UTF-8 StringBody parts.
		if (this.multipart) {
			MultipartEntity multipartEntity =
			new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			entity = multipartEntity;
			for (FormField field : (List<FormField>) this.getFields()) {
				if (StringUtils.isNotEmpty(field.getName())) {
					NameValuePair nameValuePair = field.toNameValuePair();
					if (nameValuePair != null) {
						String rawValue = nameValuePair.getValue();
						try {
							if (field instanceof FileUploadField) {
								String filenameStr =
								FileUtils.getFileName(rawValue);
								// The byte round trip yields the same string. URLEncoder then
								// encodes the name, e.g. "my photo.jpg" becomes "my+photo.jpg".
								String encodeFilenameStr =
								URLEncoder.encode(new String(filenameStr
								.getBytes("utf-8"), "utf-8"), "utf-8");
								FileBody binaryBody = new FileBody(new File(
								rawValue), encodeFilenameStr, "", "utf-8");
								multipartEntity.addPart(field.getName(), binaryBody);
							} else {
								multipartEntity.addPart(field.getName(), new StringBody(
								rawValue, Charset.forName("utf-8")));
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			// Unlike the multipart branch, fields without a name are still included if they yield
			// a pair.
			List nvps = new ArrayList();
			for (FormField field : (List<FormField>) this.getFields()) {
				if (field.toNameValuePair() != null) {
					nvps.add(field.toNameValuePair());
				}
			}
			try {
				// If this throws, the catch leaves entity null and null is returned.
				entity = new UrlEncodedFormEntity(nvps, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		return entity;
	}
}
