/*
 * A text field with the email input type that adds a format check on top of the parent's
 * buildLayout result. It shows a short toast when a non-blank value fails the check.
 */
package cn.brinelin.msm.ui;

import android.text.InputType;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.brinelin.msm.ui.text.StringUtils;

public class EmailField extends TextFieldWidget {

	public EmailField() {
	}

	public EmailField(PageController ctx) {
		super(ctx, "email");
		initInputType();
	}

	private void initInputType() {
		this.editText
				.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	// Blank input is accepted; only non-blank values are checked
	private boolean isValidEmail() {
		String email = getValue();
		if (!StringUtils.isNotBlank(email))
			return true;
		// Before '@' the value needs word characters joined by single '-' or '.', and at least two
		// of them, so a one-character local part fails. After it come letter or digit labels
		// joined by '.' or '-', ending in '.' and a final label.
		Pattern p = Pattern
				.compile(
						"^(\\w+((-\\w+)|(\\.\\w+))*)\\w+((-\\w+)|(\\.\\w+))*@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$",
						Pattern.DOTALL);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	@Override
	public boolean buildLayout() {
		boolean ret = super.buildLayout();
		if (ret) {
			ret = isValidEmail();
			if (!ret) {
				Toast.makeText(context, "邮箱格式不正确！", Toast.LENGTH_SHORT).show();
			}
		}
		return ret;
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initInputType();
	}

}
