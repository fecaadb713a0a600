package app.ui.widget;

import app.util.StringUtils;
import app.xml.XmlElement;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.ZoomableImagePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a zoomable image slider from its item sources.
 */
public class ImageSliderBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        ZoomableImagePage zoomableImages = new ZoomableImagePage(page);
        applyCommonAttributes(zoomableImages, parent, xml);
        List<XmlElement> children = xml.getChildren();
        List<String> imageSources = new ArrayList<>();
        for (XmlElement child : children) {
            // Only <item> children with a non-blank src are kept, in order. With none, the slider
            // gets an empty list, never null.
            if ("item".equals(child.getTagName())) {
                String src = child.getAttribute("src");
                if (StringUtils.isNotBlank(src)) {
                    imageSources.add(src);
                }
            }
        }
        zoomableImages.setImages(imageSources);
        return zoomableImages;
    }
}
