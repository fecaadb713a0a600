package app.ui.widget;

import org.mozilla.javascript.NativeObject;
import app.media.UrlResolver;
import app.media.ViewHelper;
import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;
import org.dom4j.Node;
import cn.brinelin.msm.javascript.JsWeb;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.HtmlPageView;
import cn.brinelin.msm.ui.PageController;

public class WebBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        HtmlPageView webView;
        // Only the exact, case-sensitive type "phonegap" passes a type parameter to the web
        // component's constructor.
        if ("phonegap".equals(xml.attributeValue("type"))) {
            NativeObject params = new NativeObject();
            params.defineProperty("type", "phonegap", 1);
            webView = (HtmlPageView) ViewHelper.createComponentWithArgs(page, "Web",
                    new Object[]{params}, JsWeb.class);
        } else {
            webView = (HtmlPageView) ViewHelper.createComponent(page, "Web", JsWeb.class);
        }
        applyCommonAttributes(webView, parent, xml);
        webView.setScriptList(xml.attributeValue("include"));
        String src = xml.attributeValue("src");
        // With no src, the element's inner XML is rendered as HTML. Otherwise src, taken relative
        // to the page like every other url of a page, is loaded and the inner XML is ignored.
        if (StringUtils.isBlank(src)) {
            webView.setHtml(getInnerXml(xml));
        } else {
            webView.navigate(UrlResolver.resolve(page.getUrl(), src));
        }
        return webView;
    }

    // The element's content as markup; a CDATA section gives its text, so that HTML kept in
    // CDATA reaches the web view unwrapped.
    private static String getInnerXml(Element xml) {
        StringBuilder sb = new StringBuilder();
        for (Object o : xml.content()) {
            Node node = (Node) o;
            sb.append(node.getNodeType() == Node.CDATA_SECTION_NODE ? node.getText() : node.asXML());
        }
        return sb.toString();
    }
}
