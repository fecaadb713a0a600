/*
 * Builds a form from an XML element, makes it the page's event handler, builds its child widgets
 * and finally applies its validation rules. Children are walked twice. Every non-validation child
 * is turned into a widget and added first, and only then is each validation child applied to the
 * form.
 */
package app.ui.widget;

import app.form.FormValidator;
import app.media.ViewHelper;
import app.media.WidgetFactory;
import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsForm;
import cn.brinelin.msm.ui.EventHandler;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import java.util.List;

public class FormBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        EventHandler form = (EventHandler) ViewHelper.createComponent(page, "Form", JsForm.class);
        applyCommonAttributes(form, parent, xml);
        form.setAction(xml.attributeValue("action"));
        form.setTarget(xml.attributeValue("target"));
        form.setMultipart(xml.attributeValue("multipart"));
        form.setOnSubmit(xml.attributeValue("onsubmit"));
        String progress = xml.attributeValue("progress");
        // A non-blank progress attribute wins. Otherwise prompt is used, and it may be null.
        form.setDialogStrings(StringUtils.isBlank(progress) ? xml.attributeValue("prompt") : progress);
        // The form becomes the page's event handler before any of its child widgets are created.
        page.setEventHandler(form);
        // 先添加 form 的子节点
        for (Element child : (List<Element>) xml.elements()) {
            if (!"validation".equalsIgnoreCase(child.getName())) {
                form.addChild(WidgetFactory.createWidget(page, child));
            }
        }
        // 再添加 validation 规则
        for (Element child : (List<Element>) xml.elements()) {
            // The name match ignores case here and in the loop above, so a Validation element is
            // also read as rules. Each validation element gets a fresh validator.
            if ("validation".equalsIgnoreCase(child.getName())) {
                new FormValidator().applyRules(child, form);
            }
        }
        return form;
    }
}
