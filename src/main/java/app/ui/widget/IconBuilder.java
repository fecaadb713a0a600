/*
 * Builds an image widget from an XML element. After the common attributes are applied, it loads
 * the image named by the src attribute, which is passed on as given and is null when absent.
 */
package app.ui.widget;

import app.media.ViewHelper;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsIcon;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.BaseImage;
import cn.brinelin.msm.ui.PageController;

public class IconBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        BaseImage image = (BaseImage) ViewHelper.createComponent(page, "Icon", JsIcon.class);
        applyCommonAttributes(image, parent, xml);
        image.loadImage(xml.attributeValue("src"));
        return image;
    }
}
