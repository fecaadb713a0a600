/*
 * Dispatches an input element to a type-specific parser chosen by its "type" attribute. The type
 * falls back to "text" when StringUtils.isEmpty reports it empty, and it is lowercased before
 * matching.
 */
package app.ui.widget;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import cn.brinelin.msm.ui.text.StringUtils;

import org.dom4j.Element;

public class InputParser implements WidgetParser {

	/**
	 * @param type
	 *            text|password|email|file|hidden|number|search|submit|date|time
	 */
	private BaseWidget parseByType(PageController page, ChildContainer parent,
			Element element, String type) {
		// A new builder is created per call. An unrecognised type such as "range" leaves parser
		// null and the method returns null. An exception thrown while parsing is printed and also
		// yields null, so callers get null in both cases.
		WidgetParser parser = null;
		if ("text".equals(type)) {
			parser = new InputTextTagBuilder();
		} else if ("password".equals(type)) {
			parser = new InputPasswordBuilder();
		} else if ("email".equals(type)) {
			parser = new EmailInputBuilder();
		} else if ("file".equals(type)) {
			parser = new InputFileBuilder();
		} else if ("hidden".equals(type)) {
			parser = new HiddenInputBuilder();
		} else if ("number".equals(type))
			parser = new InputNumberTagBuilder();
		else if ("search".equals(type)) {
			parser = new InputSearchBuilder();
		} else if ("submit".equals(type)) {
			parser = new SubmitTagBuilder();
		} else if ("date".equals(type)) {
			parser = new DateInputBuilder();
		} else if ("time".equals(type)) {
			parser = new TimeInputBuilder();
		}
		if (null != parser) {
			try {
				return parser.parse(page, parent, element);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public BaseWidget parse(PageController page, ChildContainer parent,
			Element element) {
		String type = element.attributeValue("type");
		if (StringUtils.isEmpty(type)) {
			type = "text";
		}
		// Lowercasing makes the match case-insensitive: "NUMBER" becomes "number" and selects the
		// number builder.
		return parseByType(page, parent, element, type.toLowerCase());
	}

}
