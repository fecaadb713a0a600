package app.ui.widget;

import app.media.ViewHelper;
import app.util.StringUtils;
import app.xml.XmlElement;
import cn.brinelin.msm.javascript.JsInputPassword;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.PasswordField;

/**
 * Builds a password field. Unlike InputSearch, it reads no change, focus or blur handlers.
 */
public class InputPasswordBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        PasswordField passwordField = (PasswordField) ViewHelper.createComponent(page, "InputPassword", JsInputPassword.class);
        applyCommonAttributes(passwordField, parent, xml);
        // A non-blank value attribute takes priority over the element text.
        String value = xml.getAttribute("value");
        passwordField.setValue(StringUtils.isBlank(value) ? xml.getText() : value);
        passwordField.setRemember(xml.getAttribute("remember"));
        passwordField.setHint(xml.getAttribute("placeholder"));
        passwordField.setMaxLength(xml.getAttribute("maxlength"));
        passwordField.setReadOnly(xml.getAttribute("readonly"));
        passwordField.setEnabledValue(xml.getAttribute("disabled"));
        return passwordField;
    }
}
