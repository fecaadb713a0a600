/*
 * Builds a check box from an XML element. The element's text becomes its text, and the value,
 * checked, remember and disabled attributes are passed on as raw strings, null when absent.
 */
package app.ui.widget;

import app.media.ViewHelper;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsCheckBox;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.CheckBoxElement;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

public class CheckBoxBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        CheckBoxElement checkBox = (CheckBoxElement) ViewHelper.createComponent(page, "CheckBox", JsCheckBox.class);
        applyCommonAttributes(checkBox, parent, xml);
        checkBox.setText(xml.getText());
        checkBox.setValue(xml.attributeValue("value"));
        checkBox.setChecked(xml.attributeValue("checked"));
        // The remember setting is applied after value and checked are set from the attributes.
        checkBox.restoreValue(xml.attributeValue("remember"));
        checkBox.setEnabledState(xml.attributeValue("disabled"));
        return checkBox;
    }
}
