package app.ui.widget;

import app.media.ViewHelper;
import app.util.StringUtils;
import app.xml.XmlElement;
import cn.brinelin.msm.javascript.JsInputSearch;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.SearchInput;

public class InputSearchBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        SearchInput searchInput = (SearchInput) ViewHelper.createComponent(page, "InputSearch", JsInputSearch.class);
        applyCommonAttributes(searchInput, parent, xml);
        // A non-blank value attribute takes priority over the element text. With no value
        // attribute, text "abc" gives the value "abc".
        String value = xml.getAttribute("value");
        searchInput.setValue(StringUtils.isBlank(value) ? xml.getText() : value);
        searchInput.setRemember(xml.getAttribute("remember"));
        searchInput.setHint(xml.getAttribute("placeholder"));
        searchInput.setMaxLength(xml.getAttribute("maxlength"));
        searchInput.setReadOnly(xml.getAttribute("readonly"));
        searchInput.setEnabledValue(xml.getAttribute("disabled"));
        // The onchange, onfocus and onblur scripts are stored on the field as handlers.
        searchInput.setValueBinding(xml.getAttribute("onchange"));
        searchInput.setEnterAction(xml.getAttribute("onfocus"));
        searchInput.setLeaveAction(xml.getAttribute("onblur"));
        return searchInput;
    }
}
