/*
 * Builds a "Radios" group whose options come from direct "radio" or "item" children. Each option
 * is added to the group and given its position and the total count before its text, value, checked
 * state and style are set. The remembered value, disabled state and change action are applied only
 * after every option exists.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsRadios;
import cn.brinelin.msm.javascript.JsRadiosItem;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.RadioField;
import cn.brinelin.msm.ui.RadioItem;

import org.dom4j.Element;

import app.media.ViewHelper;

import java.util.List;

public class RadiosParser extends WidgetBuilder {

	private void addRadioItem(RadioField radioField, Element element,
			int index, int total) {
		RadioItem radioItem = (RadioItem) ViewHelper.createComponent(
				radioField.getHost(), "RadiosItem", JsRadiosItem.class);
		// The item is added and linked to the group before its checked state is set.
		radioField.addItem(radioItem);
		radioItem.setGroup(radioField);
		// The total is passed first and the index second. For three options, the indexes are 0, 1
		// and 2, each with total 3.
		radioItem.applyPositionBackground(total, index);
		radioItem.setText(element.getText());
		radioItem.setUrl(element.attributeValue("id"));
		radioItem.setValue(element.attributeValue("value"));
		radioItem.setChecked(element.attributeValue("checked"));
		radioItem.initAttributes(element.attributeValue("style"));
	}

	@Override
	public BaseWidget parse(PageController page, ChildContainer parent,
			Element element) {
		RadioField radioField = (RadioField) ViewHelper.createComponent(page,
				"Radios", JsRadios.class);
		applyCommonAttributes(radioField, parent, element);
		// The XPath union "radio|item" selects direct children named either radio or item, so both
		// names produce options.
		List radioElementList = element.selectNodes("radio|item");
		for (int i = 0, len = radioElementList.size(); i < len; i++) {
			Element radioElement = (Element) radioElementList.get(i);
			addRadioItem(radioField, radioElement, i, len);
		}
		// restoreValue receives the raw "remember" attribute once all items have been added.
		radioField.restoreValue(element.attributeValue("remember"));
		radioField.setDisabled(element.attributeValue("disabled"));
		radioField.setCheckedAction(element.attributeValue("onchange"));
		return radioField;
	}

}
