package app.ui.widget;

import app.form.FormValidator;
import app.media.ViewHelper;
import app.media.WidgetFactory;
import app.util.StringUtils;
import app.xml.XmlElement;
import cn.brinelin.msm.javascript.JsForm;
import cn.brinelin.msm.ui.BaseForm;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import java.util.List;

public class FormBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        BaseForm form = (BaseForm) ViewHelper.createComponent(page, "Form", JsForm.class);
        applyCommonAttributes(form, parent, xml);
        form.setAction(xml.getAttribute("action"));
        form.setTarget(xml.getAttribute("target"));
        form.setMultipart(xml.getAttribute("multipart"));
        form.setOnSubmit(xml.getAttribute("onsubmit"));
        String progress = xml.getAttribute("progress");
        // progress takes priority. When it is blank, the prompt attribute is used instead.
        form.setProgress(StringUtils.isBlank(progress) ? xml.getAttribute("prompt") : progress);
        // The form is registered on the page before any of its children are built.
        page.addPage(form);
        // 先添加 form 的子节点
        for (XmlElement child : (List<XmlElement>) xml.getChildren()) {
            if (!"validation".equalsIgnoreCase(child.getTagName())) {
                // Children are created without the form passed as their parent.
                form.addChild(WidgetFactory.createWidget(page, child));
            }
        }
        // 再添加 validation 规则
        for (XmlElement child : (List<XmlElement>) xml.getChildren()) {
            if ("validation".equals(child.getTagName())) {
                new FormValidator().applyRules(child, form);
            }
        }
        return form;
    }
}
