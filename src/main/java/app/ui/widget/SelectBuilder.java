package app.ui.widget;

import cn.brinelin.msm.javascript.JsSelect;
import cn.brinelin.msm.javascript.JsSelectOption;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ComponentListener;
import cn.brinelin.msm.ui.PageContext;
import cn.brinelin.msm.ui.SelectableItem;
import cn.brinelin.msm.ui.SpinnerField;
import xml.XmlElement;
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
	private SelectableItem buildOption(PageContext context, XmlElement element) {
		// Each option's element text becomes its title, and its "value" attribute becomes its
		// description.
		SelectableItem option = (SelectableItem) ViewHelper.createComponent(
				context, "Option", JsSelectOption.class);
		option.setTitle(element.getText());
		option.setDescription(element.getAttribute("value"));
		option.setSelected(element.getAttribute("selected"));
		return option;
	}

	/**
	 * Builds a select from its "option" children. The comment above shows the expected markup.
	 */
	@Override
	public BaseWidget parse(PageContext context, ComponentListener listener,
			XmlElement element) {
		SpinnerField select = (SpinnerField) ViewHelper.createComponent(
				context, "Select", JsSelect.class);
		applyCommonAttributes(select, listener, element);
		// Options are added in document order. Non-option children are ignored.
		for (Iterator<XmlElement> i = element.getChildren().iterator(); i.hasNext();) {
			XmlElement e = i.next();
			if ("option".equals(e.getTagName())) {
				select.addOption(buildOption(context, e));
			}
		}
		// These are set after all options exist, so "remember" and the prompts see the full option
		// list.
		select.setKey(element.getAttribute("remember"));
		select.setPromptText(element.getAttribute("prompt"));
		select.setPrompt(element.getAttribute("placeholder"));
		select.setDisabled(element.getAttribute("disabled"));
		// "onchange" goes to the function name here. The common step stores it only for
		// TextFieldWidget instances.
		select.setFunctionName(element.getAttribute("onchange"));
		return select;
	}
}
