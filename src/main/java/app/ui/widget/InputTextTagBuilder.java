/*
 * Builds a text input widget from an element, setting its starting value and the remember,
 * placeholder, maxlength, readonly and disabled attributes.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsInputText;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.TextElement;

import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;
import app.media.ViewHelper;

/**
 * <p>
 * Input text.
 */
public class InputTextTagBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            Element widget) {
        TextElement inputText = (TextElement) ViewHelper.createComponent(pc,
                "InputText", JsInputText.class);
        applyCommonAttributes(inputText, parent, widget);
        // The element body is the fallback for the starting value: value takes priority whenever
        // it is non-empty.
        String value = widget.attributeValue("value");
        if(StringUtils.isEmpty(value)){
            value = widget.getText();
        }
        inputText.setValue(value);
        // restoreValue runs after setValue and receives the raw remember attribute, which is null
        // when the attribute is absent.
        inputText.restoreValue(widget.attributeValue("remember"));
        inputText.setHint(widget.attributeValue("placeholder"));
        inputText.setMaxLength(widget.attributeValue("maxlength"));
        inputText.setReadOnly(widget.attributeValue("readonly"));
        inputText.setDisabled(widget.attributeValue("disabled"));
        return inputText;
    }
}
