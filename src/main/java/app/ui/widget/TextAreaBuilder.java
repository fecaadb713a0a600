/*
 * Builds a multi-line text area from an XML element. Its initial value always comes from the
 * element's text, since no value attribute is read, and the rows attribute sets its line count.
 */
package app.ui.widget;

import app.media.ViewHelper;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsTextArea;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.TextAreaItem;

public class TextAreaBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        TextAreaItem textArea = (TextAreaItem) ViewHelper.createComponent(page, "TextArea", JsTextArea.class);
        applyCommonAttributes(textArea, parent, xml);
        textArea.setValue(xml.getText());
        textArea.restoreValue(xml.attributeValue("remember"));
        textArea.setLineCount(xml.attributeValue("rows"));
        textArea.setHint(xml.attributeValue("placeholder"));
        textArea.setMaxLength(xml.attributeValue("maxlength"));
        textArea.setReadOnly(xml.attributeValue("readonly"));
        textArea.setDisabled(xml.attributeValue("disabled"));
        // The onchange, onfocus and onblur scripts are passed, in that order, to the text watcher,
        // the focus handler and the change handler.
        textArea.addTextWatcher(xml.attributeValue("onchange"));
        textArea.setFocusHandler(xml.attributeValue("onfocus"));
        textArea.setChangeHandler(xml.attributeValue("onblur"));
        return textArea;
    }
}
