package app.ui.widget;

import cn.brinelin.msm.javascript.JsSubmit;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ButtonWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import text.StringUtils;
import xml.XmlElement;
import app.media.ViewHelper;

public class SubmitTagBuilder extends WidgetBuilder {

    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            XmlElement widget) {
        ButtonWidget inputSubmit = (ButtonWidget) ViewHelper.createComponent(pc, "InputSubmit", JsSubmit.class);
        applyCommonAttributes(inputSubmit,parent,widget);
        String value = widget.getAttribute("value");
        // An empty "value" attribute falls back to the element's text.
        if(StringUtils.isEmpty(value)){
            value = widget.getText();
        }
        inputSubmit.setValue(value);
        inputSubmit.restoreValue(widget.getAttribute("remember"));
        // The "onclick" attribute is stored as the click URL.
        inputSubmit.setClickUrl(widget.getAttribute("onclick"));
        inputSubmit.setDisabled(widget.getAttribute("disabled"));
        return inputSubmit;
    }

}
