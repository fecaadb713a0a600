package app.ui.widget;

import cn.brinelin.msm.javascript.JsInputText;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.TextElement;

import text.StringUtils;
import xml.XmlElement;
import app.media.ViewHelper;

/**
 * <p>
 * Input text.
 */
public class InputTextTagBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            XmlElement widget) {
        TextElement inputText = (TextElement) ViewHelper.createComponent(pc,
                "InputText", JsInputText.class);
        applyCommonAttributes(inputText, parent, widget);
        String value = widget.getAttribute("value");
        // An empty "value" attribute falls back to the element's text.
        if(StringUtils.isEmpty(value)){
            value = widget.getText();
        }
        inputText.setValue(value);
        // Runs after setValue, so whatever it sets comes last.
        inputText.restoreValue(widget.getAttribute("remember"));
        inputText.setHint(widget.getAttribute("placeholder"));
        inputText.setMaxLength(widget.getAttribute("maxlength"));
        inputText.setReadOnly(widget.getAttribute("readonly"));
        inputText.setDisabled(widget.getAttribute("disabled"));
        return inputText;
    }
}
