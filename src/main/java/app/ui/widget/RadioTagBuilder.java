/*
 * Builds a radio button from an element: its text becomes the label and its attributes supply
 * value, checked state, remembered state, disabled flag and change handler.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsRadioButton;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.RadioWidget;

import org.dom4j.Element;
import app.media.ViewHelper;

/**
 * <p>
 * Radio button.
 */
public class RadioTagBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            Element widget) {
        RadioWidget radio = (RadioWidget) ViewHelper.createComponent(pc,"Radio", JsRadioButton.class);
        applyCommonAttributes(radio, parent, widget);
        radio.setLabel(widget.getText());
        radio.setValue(widget.attributeValue("value"));
        // The value is set before the checked attribute is passed to updateGroup, and the onchange
        // attribute is bound last as a listener.
        radio.updateGroup(widget.attributeValue("checked"));
        radio.restoreValue(widget.attributeValue("remember"));
        radio.setDisabled(widget.attributeValue("disabled"));
        radio.bindCheckListener(widget.attributeValue("onchange"));
        return radio;
    }
}
