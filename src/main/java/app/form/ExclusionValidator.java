package app.form;

import android.content.Context;
import android.widget.Toast;

import org.dom4j.Element;

import java.util.Arrays;
import java.util.List;

/**
 * Rule {@code <exclusion in="a,b,c" message="..."/>}: the value is none of the listed ones.
 */
public class ExclusionValidator {

	private final List<String> values;

	private final String message;

	public ExclusionValidator(Element rule) {
		values = Arrays.asList(rule.attributeValue("in", "").split(","));
		message = rule.attributeValue("message", "输入值不允许");
	}

	public boolean validate(Context context, String input) {
		if (!values.contains(input)) {
			return true;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		return false;
	}
}
