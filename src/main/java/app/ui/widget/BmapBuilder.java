package app.ui.widget;

import app.media.ViewHelper;
import app.xml.XmlElement;
import cn.brinelin.msm.javascript.JsBmap;
import cn.brinelin.msm.javascript.JsBmapItemizedOverlay;
import cn.brinelin.msm.javascript.JsBmapItemizedOverlayItem;
import cn.brinelin.msm.javascript.JsBmapLocationOverlay;
import cn.brinelin.msm.javascript.JsBmapNormalOverlay;
import cn.brinelin.msm.javascript.JsBmapPoiOverlay;
import cn.brinelin.msm.javascript.JsBmapRouteOverlay;
import cn.brinelin.msm.javascript.JsBmapTransitOverlay;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.ItemizedOverlay2;
import cn.brinelin.msm.ui.MapMarkerWidget;
import cn.brinelin.msm.ui.MapOverlayLayer;
import cn.brinelin.msm.ui.MapPage;
import cn.brinelin.msm.ui.MyLocationOverlayWidget;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.PoiSearchField;
import cn.brinelin.msm.ui.RoutePlanElement;
import cn.brinelin.msm.ui.TransitOverlay2;

import java.util.List;

/**
 * Builds a Bmap map page together with its overlays.
 */
public class BmapBuilder extends WidgetBuilder {
    private void addOverlay(MapPage mapPage, XmlElement xml) {
        String type = xml.getAttribute("type");
        // A missing type means a normal overlay. Type matching ignores case, and an unknown type
        // adds nothing to the map.
        if (type == null) {
            type = "normal";
        }
        if ("normal".equalsIgnoreCase(type)) {
            MapOverlayLayer overlayLayer = (MapOverlayLayer) ViewHelper.createComponent(mapPage.getHost(),
                    "NormalOverlay", JsBmapNormalOverlay.class);
            // Every overlay kind takes the element's tag name as its tag and its id attribute as
            // its url.
            overlayLayer.setTag(xml.getTagName());
            overlayLayer.setUrl(xml.getAttribute("id"));
            overlayLayer.setText(xml.getAttribute("label"));
            overlayLayer.setPosition(xml.getAttribute("point"));
            mapPage.addOverlay(overlayLayer);
        } else if ("location".equalsIgnoreCase(type)) {
            MyLocationOverlayWidget overlayWidget = (MyLocationOverlayWidget) ViewHelper.createComponent(mapPage.getHost(),
                    "LocationOverlay", JsBmapLocationOverlay.class);
            overlayWidget.setTag(xml.getTagName());
            overlayWidget.setUrl(xml.getAttribute("id"));
            // myLocation and compass are passed on as raw strings.
            overlayWidget.setMyLocationEnabled(xml.getAttribute("myLocation"));
            overlayWidget.setCompassEnabled(xml.getAttribute("compass"));
            mapPage.addOverlay(overlayWidget);
        } else if ("poi".equalsIgnoreCase(type)) {
            PoiSearchField searchField = (PoiSearchField) ViewHelper.createComponent(mapPage.getHost(),
                    "PoiOverlay", JsBmapPoiOverlay.class);
            searchField.setTag(xml.getTagName());
            searchField.setUrl(xml.getAttribute("id"));
            searchField.setRadius(xml.getAttribute("range"));
            searchField.setPointSource(xml.getAttribute("point"));
            searchField.setKeyword(xml.getAttribute("keyword"));
            searchField.setCity(xml.getAttribute("city"));
            searchField.setSearchType(xml.getAttribute("method"));
            mapPage.addOverlay(searchField);
        } else if ("route".equalsIgnoreCase(type)) {
            // Route, transit and itemized overlays get the map page as a constructor argument. The
            // other kinds are created from the host page only.
            RoutePlanElement routePlanElement = (RoutePlanElement) ViewHelper.createComponentWithArgs(mapPage.getHost(),
                    "RouteOverlay", new Object[]{mapPage}, JsBmapRouteOverlay.class);
            routePlanElement.setTag(xml.getTagName());
            routePlanElement.setUrl(xml.getAttribute("id"));
            routePlanElement.setStartName(xml.getAttribute("start"));
            routePlanElement.setEndName(xml.getAttribute("end"));
            routePlanElement.setStartCity(xml.getAttribute("startCity"));
            routePlanElement.setEndCity(xml.getAttribute("endCity"));
            routePlanElement.setPolicy(xml.getAttribute("method"));
            mapPage.addOverlay(routePlanElement);
        } else if ("transit".equalsIgnoreCase(type)) {
            TransitOverlay2 transitOverlay = (TransitOverlay2) ViewHelper.createComponentWithArgs(mapPage.getHost(),
                    "TransitOverlay", new Object[]{mapPage}, JsBmapTransitOverlay.class);
            transitOverlay.setTag(xml.getTagName());
            transitOverlay.setUrl(xml.getAttribute("id"));
            transitOverlay.setStartName(xml.getAttribute("start"));
            transitOverlay.setEndName(xml.getAttribute("end"));
            transitOverlay.setCity(xml.getAttribute("city"));
            mapPage.addOverlay(transitOverlay);
        } else if ("itemized".equalsIgnoreCase(type)) {
            ItemizedOverlay2 overlay = (ItemizedOverlay2) ViewHelper.createComponentWithArgs(mapPage.getHost(),
                    "ItemizedOverlay", new Object[]{mapPage}, JsBmapItemizedOverlay.class);
            overlay.setTag(xml.getTagName());
            overlay.setUrl(xml.getAttribute("id"));
            overlay.setIcon(xml.getAttribute("icon"));
            overlay.setDrawLine(xml.getAttribute("drawLine"));
            overlay.setColor(xml.getAttribute("lineColor"));
            List<XmlElement> items = xml.getChildren();
            // Items are added only after createDelegate has run.
            overlay.createDelegate();
            for (XmlElement child : items) {
                // Only <item> children become markers. Any other child is ignored.
                if ("item".equals(child.getTagName())) {
                    overlay.addItem(createOverlayItem(mapPage, child));
                }
            }
            mapPage.addOverlay(overlay);
        }
    }

    /**
     * Builds one marker for an itemized overlay from its point, label, value and onclick
     * attributes. No id or tag is set on it.
     */
    private MapMarkerWidget createOverlayItem(MapPage mapPage, XmlElement xml) {
        MapMarkerWidget marker = (MapMarkerWidget) ViewHelper.createComponent(mapPage.getHost(),
                "ItemizedOverlayItem", JsBmapItemizedOverlayItem.class);
        marker.setLocation(xml.getAttribute("point"));
        marker.setTitle2(xml.getAttribute("label"));
        marker.setSnippet(xml.getAttribute("value"));
        marker.setTag2(xml.getAttribute("onclick"));
        return marker;
    }

    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        MapPage mapPage = (MapPage) ViewHelper.createComponent(page, "Bmap", JsBmap.class);
        // The map is added as a tab on the page before the common attributes are applied.
        page.addTab(mapPage);
        applyCommonAttributes(mapPage, parent, xml);
        mapPage.setCenterFromString(xml.getAttribute("center"));
        mapPage.setZoomLevelFromString(xml.getAttribute(String.valueOf("zoom")));
        mapPage.setTrafficFromString(xml.getAttribute("traffic"));
        mapPage.setSatelliteEnabled(xml.getAttribute("satellite"));
        // Only overlay elements under an overlays child are read, in document order. Overlay
        // elements placed anywhere else are not picked up.
        List<XmlElement> overlays = xml.selectNodes("overlays/overlay");
        for (XmlElement overlay : overlays) {
            addOverlay(mapPage, overlay);
        }
        return mapPage;
    }
}
