/*
 * Builds a zoomable image pager from an XML element. The src of each item child is collected into
 * a list, and the list is handed to the pager in one call after all children are read.
 */
package app.ui.widget;

import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.ZoomableImagePage;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        // Constructed directly with the page rather than through the ViewHelper.createComponent
        // call the other builders use.
        ZoomableImagePage zoomableImages = new ZoomableImagePage(page);
        applyCommonAttributes(zoomableImages, parent, xml);
        List<Element> children = xml.elements();
        List<String> imageSources = new ArrayList<>();
        for (Element child : children) {
            if ("item".equals(child.getName())) {
                String src = child.attributeValue("src");
                // Blank or missing sources are dropped, so an item without src adds no image. With
                // no usable item the pager gets an empty list.
                if (StringUtils.isNotBlank(src)) {
                    imageSources.add(src);
                }
            }
        }
        zoomableImages.setImages(imageSources);
        return zoomableImages;
    }
}
