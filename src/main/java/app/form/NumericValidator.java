package app.form;

import android.content.Context;
import android.widget.Toast;

import org.dom4j.Element;

import cn.brinelin.msm.ui.text.StringUtils;

/**
 * Rule {@code <numeric message="..."/>}: the value is a number. An empty value passes (presence
 * asks for one).
 */
public class NumericValidator {

	private final String message;

	public NumericValidator(Element rule) {
		message = rule.attributeValue("message", "请输入数字");
	}

	public boolean validate(Context context, String input) {
		if (StringUtils.isEmpty(input)) {
			return true;
		}
		try {
			Double.parseDouble(input);
			return true;
		} catch (NumberFormatException e) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			return false;
		}
	}
}
