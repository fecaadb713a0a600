/*
 * Text field for passwords: both construction paths set a text password input type and a password
 * transformation so typed characters are masked on screen.
 */
package cn.brinelin.msm.ui;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

public class PasswordField extends TextFieldWidget {

	public PasswordField() {
	}

	public PasswordField(final PageController host) {
		super(host, "password");
		setupPasswordInput();
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		setupPasswordInput();
	}

	private void setupPasswordInput() {
		editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
	}
}
