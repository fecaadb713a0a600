/*
 * Builds an image widget from an element: the component comes from ViewHelper, shared attributes
 * are applied, then the progress, default and src attributes configure it.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsImage;
import cn.brinelin.msm.ui.BaseImage;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import org.dom4j.Element;
import app.media.ViewHelper;

/**
 * <p>
 * Image widget.
 */
public class ImageTagBuilder extends WidgetBuilder {

    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            Element widget) {
        BaseImage image = (BaseImage) ViewHelper.createComponent(pc,
                "Image", JsImage.class);
        applyCommonAttributes(image,parent,widget);
        image.setProgressMode(widget.attributeValue("progress"));
        image.setSourceWidth(widget.attributeValue("default"));
        // Loading starts only after the progress mode and default width have been set from their
        // attributes.
        image.loadImage(widget.attributeValue("src"));
        return image;
    }
}
