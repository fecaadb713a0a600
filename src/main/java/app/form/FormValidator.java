package app.form;

import org.dom4j.Element;

import java.util.List;

import cn.brinelin.msm.ui.EventHandler;
import cn.brinelin.msm.ui.FormField;

/**
 * Reads one {@code <validation name="field">} of a form: its children are the rules of that
 * field, checked in FormValidator2's order: presence, format (pattern), email, match (target field),
 * numeric, length, inclusion, exclusion, acceptance. A rule's message replaces the default text.
 */
public class FormValidator {

	public void applyRules(Element validation, EventHandler form) {
		FormField field = form.findFieldByName(validation.attributeValue("name"));
		if (field == null) {
			return;
		}
		FormValidator2 validator = new FormValidator2(field.getHost().getContext());
		for (Element rule : (List<Element>) validation.elements()) {
			String type = rule.getName();
			String message = rule.attributeValue("message");
			if ("presence".equals(type)) {
				validator.setPresenceError(message);
			} else if ("format".equals(type)) {
				validator.setFormatRule(rule.attributeValue("pattern"), message);
			} else if ("email".equals(type)) {
				validator.setEmailError(message);
			} else if ("match".equals(type)) {
				validator.setMatchTarget(message, form.findFieldByName(rule.attributeValue("target")));
			} else if ("numeric".equals(type)) {
				validator.setValidatorA(rule);
			} else if ("length".equals(type)) {
				validator.setValidatorB(rule);
			} else if ("inclusion".equals(type)) {
				validator.setValidatorC(rule);
			} else if ("exclusion".equals(type)) {
				validator.setValidatorD(rule);
			} else if ("acceptance".equals(type)) {
				validator.setAcceptanceError(message);
			}
		}
		field.setListener(validator);
	}
}
