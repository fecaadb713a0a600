/*
 * Builds a search input from an XML element. As with the other text inputs, the value falls back
 * to the element's text when the value attribute is blank. The onchange, onfocus and onblur
 * scripts go, in that order, to the value binding, enter action and leave action.
 */
package app.ui.widget;

import app.media.ViewHelper;
import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsInputSearch;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.SearchInput;

public class InputSearchBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        SearchInput searchInput = (SearchInput) ViewHelper.createComponent(page, "InputSearch", JsInputSearch.class);
        applyCommonAttributes(searchInput, parent, xml);
        String value = xml.attributeValue("value");
        searchInput.setValue(StringUtils.isBlank(value) ? xml.getText() : value);
        searchInput.restoreValue(xml.attributeValue("remember"));
        searchInput.setHint(xml.attributeValue("placeholder"));
        searchInput.setMaxLength(xml.attributeValue("maxlength"));
        searchInput.setReadOnly(xml.attributeValue("readonly"));
        searchInput.setDisabled(xml.attributeValue("disabled"));
        // The event scripts are set last, after the value, remember and field limits.
        searchInput.setValueBinding(xml.attributeValue("onchange"));
        searchInput.setEnterAction(xml.attributeValue("onfocus"));
        searchInput.setLeaveAction(xml.attributeValue("onblur"));
        return searchInput;
    }
}
