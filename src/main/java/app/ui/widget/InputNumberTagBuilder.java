/*
 * Builds a numeric input field from an element, filling its initial value, remembered state, hint,
 * length limit and read-only and disabled flags from attributes.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsInputNumber;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.NumberField;
import cn.brinelin.msm.ui.PageController;

import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;
import app.media.ViewHelper;

/**
 * <p>
 * Input number.
 */
public class InputNumberTagBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            Element widget) {
        NumberField inputNumber = (NumberField) ViewHelper.createComponent(pc,
                "InputNumber", JsInputNumber.class);
        applyCommonAttributes(inputNumber, parent, widget);
        // A non-empty value attribute wins; otherwise the element's text is used, so an element
        // with no value attribute and body 42 starts at 42.
        String value = widget.attributeValue("value");
        if(StringUtils.isEmpty(value)){
            value = widget.getText();
        }
        inputNumber.setValue(value);
        // dom4j returns null for an absent attribute, so these setters receive null whenever the
        // attribute is missing.
        inputNumber.restoreValue(widget.attributeValue("remember"));
        inputNumber.setHint(widget.attributeValue("placeholder"));
        inputNumber.setMaxLength(widget.attributeValue("maxlength"));
        inputNumber.setReadOnly(widget.attributeValue("readonly"));
        inputNumber.setDisabled(widget.attributeValue("disabled"));
        return inputNumber;
    }
}
