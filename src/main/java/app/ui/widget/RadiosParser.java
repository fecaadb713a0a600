package app.ui.widget;

import cn.brinelin.msm.javascript.JsRadios;
import cn.brinelin.msm.javascript.JsRadiosItem;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.RadioField;
import cn.brinelin.msm.ui.RadioItem;

import xml.XmlElement;

import app.media.ViewHelper;

import java.util.List;

public class RadiosParser extends WidgetBuilder {

	/**
	 * index and total let each radio pick its background from its position in the group.
	 */
	private void addRadioItem(RadioField radioField, XmlElement element,
			int index, int total) {
		RadioItem radioItem = (RadioItem) ViewHelper.createComponent(
				radioField.getHost(), "RadiosItem", JsRadiosItem.class);
		// The item is added to the field before its group, background and attributes are set.
		radioField.addItem(radioItem);
		radioItem.setGroup(radioField);
		radioItem.applyPositionBackground(total, index);
		radioItem.setText(element.getText());
		radioItem.setUrl(element.getAttribute("id"));
		radioItem.setValue(element.getAttribute("value"));
		radioItem.setChecked(element.getAttribute("checked"));
		radioItem.initAttributes(element.getAttribute("style"));
	}

	@Override
	public BaseWidget parse(PageController page, ChildContainer parent,
			XmlElement element) {
		RadioField radioField = (RadioField) ViewHelper.createComponent(page,
				"Radios", JsRadios.class);
		applyCommonAttributes(radioField, parent, element);
		// Both radio and item elements count as options, and their positions follow the result
		// order.
		List radioElementList = element.selectElements("radio|item");
		for (int i = 0, len = radioElementList.size(); i < len; i++) {
			XmlElement radioElement = (XmlElement) radioElementList.get(i);
			addRadioItem(radioField, radioElement, i, len);
		}
		// These field-level settings are applied only after all options exist.
		radioField.setRemember(element.getAttribute("remember"));
		radioField.setDisabled(element.getAttribute("disabled"));
		radioField.setCheckedAction(element.getAttribute("onchange"));
		return radioField;
	}

}
