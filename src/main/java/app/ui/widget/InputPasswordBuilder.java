/*
 * Builds a password field from an XML element. Its value is the value attribute or, when that
 * attribute is blank, the element's text. The other attributes are passed on as raw strings, null
 * when absent.
 */
package app.ui.widget;

import app.media.ViewHelper;
import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsInputPassword;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.PasswordField;

public class InputPasswordBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        PasswordField passwordField = (PasswordField) ViewHelper.createComponent(page, "InputPassword", JsInputPassword.class);
        applyCommonAttributes(passwordField, parent, xml);
        String value = xml.attributeValue("value");
        passwordField.setValue(StringUtils.isBlank(value) ? xml.getText() : value);
        // The remember setting is applied after the initial value has been set from the attribute
        // or text.
        passwordField.restoreValue(xml.attributeValue("remember"));
        passwordField.setHint(xml.attributeValue("placeholder"));
        passwordField.setMaxLength(xml.attributeValue("maxlength"));
        passwordField.setReadOnly(xml.attributeValue("readonly"));
        passwordField.setDisabled(xml.attributeValue("disabled"));
        return passwordField;
    }
}
