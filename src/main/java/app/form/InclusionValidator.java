package app.form;

import android.content.Context;
import android.widget.Toast;

import org.dom4j.Element;

import java.util.Arrays;
import java.util.List;

import cn.brinelin.msm.ui.text.StringUtils;

/**
 * Rule {@code <inclusion in="a,b,c" message="..."/>}: the value is one of the listed ones. An
 * empty value passes.
 */
public class InclusionValidator {

	private final List<String> values;

	private final String message;

	public InclusionValidator(Element rule) {
		values = Arrays.asList(rule.attributeValue("in", "").split(","));
		message = rule.attributeValue("message", "输入值不在允许范围内");
	}

	public boolean validate(Context context, String input) {
		if (StringUtils.isEmpty(input) || values.contains(input)) {
			return true;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		return false;
	}
}
