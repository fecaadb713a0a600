package app.form;

import android.content.Context;
import android.widget.Toast;

import org.dom4j.Element;

import cn.brinelin.msm.ui.text.StringUtils;

/**
 * Rule {@code <length min="2" max="8" message="..."/>}: the number of characters lies within the
 * given bounds (either may be left out). An empty value passes.
 */
public class LengthValidator {

	private final int min;

	private final int max;

	private final String message;

	public LengthValidator(Element rule) {
		String min = rule.attributeValue("min");
		String max = rule.attributeValue("max");
		this.min = StringUtils.isNumeric(min) ? Integer.parseInt(min) : 0;
		this.max = StringUtils.isNumeric(max) ? Integer.parseInt(max) : Integer.MAX_VALUE;
		message = rule.attributeValue("message", "长度不正确");
	}

	public boolean validate(Context context, String input) {
		if (StringUtils.isEmpty(input) || (input.length() >= min && input.length() <= max)) {
			return true;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		return false;
	}
}
