/*
 * Builds a dropdown selector from a markup element: shared attributes first, then one option per
 * option child in document order, then remembered value, prompts, disabled state and change
 * handler. Children with other names are ignored.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsSelect;
import cn.brinelin.msm.javascript.JsSelectOption;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.SelectableItem;
import cn.brinelin.msm.ui.SpinnerField;
import org.dom4j.Element;
import app.media.ViewHelper;

import java.util.Iterator;

/**
 * 选择框构建器<br>
 * &#60;select name="cars"&#62;<br>
 * &#60;option value="volvo"&#62;Volvo&#60;/option&#62;<br>
 * &#60;option value="saab"&#62;Saab&#60;/option&#62;<br>
 * &#60;option value="BENZ" selected="selected"&#62;Mercedes&#60;/option&#62;<br>
 * &#60;option value="audi"&#62;Audi&#60;/option&#62;<br>
 * &#60;/select&#62;
 * 
 */
public class SelectBuilder extends WidgetBuilder {

	/**
	 * 构建选择框中的选项
	 * 
	 * @param context
	 * @param element
	 * @return SelectableItem
	 */
	private SelectableItem buildOption(PageController context, Element element) {
		SelectableItem option = (SelectableItem) ViewHelper.createComponent(
				context, "Option", JsSelectOption.class);
		// The option's text becomes its title and its value attribute its description, so the
		// shown label and the value are kept separately.
		option.setTitle(element.getText());
		option.setDescription(element.attributeValue("value"));
		option.setSelected(element.attributeValue("selected"));
		return option;
	}

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		SpinnerField select = (SpinnerField) ViewHelper.createComponent(
				context, "Select", JsSelect.class);
		applyCommonAttributes(select, listener, element);
		for (Iterator<Element> i = element.elements().iterator(); i.hasNext();) {
			Element e = i.next();
			if ("option".equals(e.getName())) {
				select.addOption(buildOption(context, e));
			}
		}
		// Runs after all options are added, so the remembered value is applied to a selector that
		// already holds every option.
		select.restoreValue(element.attributeValue("remember"));
		// The prompt attribute goes to setPromptText and placeholder to setPrompt; onchange
		// becomes the function name.
		select.setPromptText(element.attributeValue("prompt"));
		select.setPrompt(element.attributeValue("placeholder"));
		select.setDisabled(element.attributeValue("disabled"));
		select.setFunctionName(element.attributeValue("onchange"));
		return select;
	}
}
