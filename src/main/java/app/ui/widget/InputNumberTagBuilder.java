package app.ui.widget;

import cn.brinelin.msm.javascript.JsInputNumber;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.NumberField;
import cn.brinelin.msm.ui.PageController;

import text.StringUtils;
import xml.XmlElement;
import app.media.ViewHelper;

/**
 * <p>
 * Input number.
 */
public class InputNumberTagBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            XmlElement widget) {
        // Common attributes are applied before the input-specific ones.
        NumberField inputNumber = (NumberField) ViewHelper.createComponent(pc,
                "InputNumber", JsInputNumber.class);
        applyCommonAttributes(inputNumber, parent, widget);
        String value = widget.getAttribute("value");
        // A non-empty "value" attribute wins. Otherwise the element's text becomes the value.
        if(StringUtils.isEmpty(value)){
            value = widget.getText();
        }
        inputNumber.setValue(value);
        // Runs after setValue, so whatever it sets comes last.
        inputNumber.restoreValue(widget.getAttribute("remember"));
        inputNumber.setHint(widget.getAttribute("placeholder"));
        inputNumber.setMaxLength(widget.getAttribute("maxlength"));
        inputNumber.setReadOnly(widget.getAttribute("readonly"));
        inputNumber.setDisabled(widget.getAttribute("disabled"));
        return inputNumber;
    }
}
