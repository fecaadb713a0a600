/*
 * Builds a file upload field from an XML element. Its value comes from the value attribute or,
 * when that is blank, from the element's text, and the other attributes are passed on as raw
 * strings. Each item child then becomes an option on the field holding its label and onclick
 * script.
 */
package app.ui.widget;

import app.media.ViewHelper;
import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsInputFile;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.FileUploadField;
import cn.brinelin.msm.ui.OptionItem;
import cn.brinelin.msm.ui.PageController;

import java.util.List;

public class InputFileBuilder extends WidgetBuilder {
    /**
     * Creates an option owned by the field and appends it, so options keep document order. Label
     * and onclick are set only when the attribute is present, so an absent attribute leaves the
     * option's default in place instead of setting null.
     */
    private void addButton(FileUploadField fileUploadField, Element xml, int index) {
        String label = xml.attributeValue("label");
        String onclick = xml.attributeValue("onclick");
        OptionItem optionItem = new OptionItem(fileUploadField);
        if (label != null) {
            optionItem.setLabel(label);
        }
        if (onclick != null) {
            optionItem.setValue(onclick);
        }
        fileUploadField.addItem(optionItem);
    }

    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        FileUploadField fileUploader = (FileUploadField) ViewHelper.createComponent(page, "InputFile", JsInputFile.class);
        applyCommonAttributes(fileUploader, parent, xml);
        String value = xml.attributeValue("value");
        fileUploader.setValue(StringUtils.isBlank(value) ? xml.getText() : value);
        fileUploader.restoreValue(xml.attributeValue("remember"));
        fileUploader.setReadOnly(xml.attributeValue("readonly"));
        fileUploader.setDisabled(xml.attributeValue("disabled"));
        fileUploader.setHint(xml.attributeValue("placeholder"));
        List<Element> children = xml.elements();
        // Walks over every child element, so i is the child's position among all siblings, not
        // among items only.
        for (int i = 0; i < children.size(); i++) {
            Element child = children.get(i);
            if ("item".equals(child.getName())) {
                addButton(fileUploader, child, i);
            }
        }
        return fileUploader;
    }
}
