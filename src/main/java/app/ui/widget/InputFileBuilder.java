package app.ui.widget;

import app.media.ViewHelper;
import app.util.StringUtils;
import app.xml.XmlElement;
import cn.brinelin.msm.javascript.JsInputFile;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.FileUploadField;
import cn.brinelin.msm.ui.OptionItem;
import cn.brinelin.msm.ui.PageController;

import java.util.List;

public class InputFileBuilder extends WidgetBuilder {
    /**
     * Adds one choice to the file field: label sets its label and onclick its value. A missing
     * attribute leaves that property unset.
     */
    private void addButton(FileUploadField fileUploadField, XmlElement xml, int index) {
        String label = xml.getAttribute("label");
        String onclick = xml.getAttribute("onclick");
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
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        FileUploadField fileUploader = (FileUploadField) ViewHelper.createComponent(page, "InputFile", JsInputFile.class);
        applyCommonAttributes(fileUploader, parent, xml);
        String value = xml.getAttribute("value");
        // A non-blank value attribute takes priority over the element text.
        fileUploader.setValue(StringUtils.isBlank(value) ? xml.getText() : value);
        fileUploader.setRemember(xml.getAttribute("remember"));
        fileUploader.setReadOnly(xml.getAttribute("readonly"));
        fileUploader.setDisabled(xml.getAttribute("disabled"));
        fileUploader.setHint(xml.getAttribute("placeholder"));
        List<XmlElement> children = xml.getChildren();
        for (int i = 0; i < children.size(); i++) {
            XmlElement child = children.get(i);
            // Only <item> children become choices, added in document order. Other children are
            // skipped.
            if ("item".equals(child.getTagName())) {
                addButton(fileUploader, child, i);
            }
        }
        return fileUploader;
    }
}
