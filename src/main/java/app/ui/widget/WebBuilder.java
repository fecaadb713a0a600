package app.ui.widget;

import app.loader.ParamMap;
import app.media.ViewHelper;
import app.util.StringUtils;
import app.xml.XmlElement;
import cn.brinelin.msm.javascript.JsWeb;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.HtmlPageView;
import cn.brinelin.msm.ui.PageController;

public class WebBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        HtmlPageView webView;
        // Only the exact, case-sensitive type "phonegap" passes a type parameter to the web
        // component's constructor.
        if ("phonegap".equals(xml.getAttribute("type"))) {
            ParamMap params = new ParamMap();
            params.put("type", "phonegap", 1);
            webView = (HtmlPageView) ViewHelper.createComponentWithArgs(page, "Web",
                    new Object[]{params}, JsWeb.class);
        } else {
            webView = (HtmlPageView) ViewHelper.createComponent(page, "Web", JsWeb.class);
        }
        applyCommonAttributes(webView, parent, xml);
        webView.setScriptList(xml.getAttribute("include"));
        String src = xml.getAttribute("src");
        // With no src, the element's inner XML is rendered as HTML. Otherwise src is loaded and
        // the inner XML is ignored.
        if (StringUtils.isBlank(src)) {
            webView.setHtml(xml.getInnerXml());
        } else {
            webView.navigate(src);
        }
        return webView;
    }
}
