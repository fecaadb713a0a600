/*
 * Builds a submit button whose caption comes from the value attribute or, if that is empty, the
 * element's text, and whose onclick attribute becomes its click URL.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsSubmit;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ButtonWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;
import app.media.ViewHelper;

public class SubmitTagBuilder extends WidgetBuilder {

    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            Element widget) {
        ButtonWidget inputSubmit = (ButtonWidget) ViewHelper.createComponent(pc, "InputSubmit", JsSubmit.class);
        applyCommonAttributes(inputSubmit,parent,widget);
        // For an element with no value attribute and text Send, the button's value becomes Send.
        String value = widget.attributeValue("value");
        if(StringUtils.isEmpty(value)){
            value = widget.getText();
        }
        inputSubmit.setValue(value);
        inputSubmit.restoreValue(widget.attributeValue("remember"));
        // The raw onclick attribute is passed to setClickUrl.
        inputSubmit.setClickUrl(widget.attributeValue("onclick"));
        inputSubmit.setDisabled(widget.attributeValue("disabled"));
        return inputSubmit;
    }

}
