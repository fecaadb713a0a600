package app.ui.widget;

import app.media.ViewHelper;
import app.xml.XmlElement;
import cn.brinelin.msm.javascript.JsTextArea;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.TextAreaItem;

public class TextAreaBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        TextAreaItem textArea = (TextAreaItem) ViewHelper.createComponent(page, "TextArea", JsTextArea.class);
        applyCommonAttributes(textArea, parent, xml);
        // The value comes only from the element text. Unlike the input builders, a value attribute
        // is ignored.
        textArea.setValue(xml.getText());
        textArea.setRemember(xml.getAttribute("remember"));
        // rows, maxlength and the boolean attributes are passed on as raw strings.
        textArea.setLineCount(xml.getAttribute("rows"));
        textArea.setHint(xml.getAttribute("placeholder"));
        textArea.setMaxLength(xml.getAttribute("maxlength"));
        textArea.setReadOnly(xml.getAttribute("readonly"));
        textArea.setDisabled(xml.getAttribute("disabled"));
        textArea.addTextWatcher(xml.getAttribute("onchange"));
        textArea.setFocusHandler(xml.getAttribute("onfocus"));
        textArea.setChangeHandler(xml.getAttribute("onblur"));
        return textArea;
    }
}
