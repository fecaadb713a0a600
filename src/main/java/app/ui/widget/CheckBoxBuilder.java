package app.ui.widget;

import app.media.ViewHelper;
import app.xml.XmlElement;
import cn.brinelin.msm.javascript.JsCheckBox;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.CheckBoxElement;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

/**
 * Builds a CheckBox: the element text becomes its label, and the value, checked, remember and
 * disabled attributes are passed on as raw strings.
 */
public class CheckBoxBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        CheckBoxElement checkBox = (CheckBoxElement) ViewHelper.createComponent(page, "CheckBox", JsCheckBox.class);
        applyCommonAttributes(checkBox, parent, xml);
        checkBox.setText(xml.getText());
        checkBox.setValue(xml.getAttribute("value"));
        checkBox.setChecked(xml.getAttribute("checked"));
        checkBox.setRemember(xml.getAttribute("remember"));
        checkBox.setEnabledState(xml.getAttribute("disabled"));
        return checkBox;
    }
}
