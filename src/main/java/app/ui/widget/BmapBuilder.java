/*
 * Builds a map widget from an XML element. parse creates the map, adds it to the page as a tab,
 * applies the common and map attributes, then turns each overlays/overlay child into an overlay
 * component and adds it to the map. The overlay's type attribute selects which component is
 * created and which attributes it reads. Itemized overlays also turn their item children into
 * marker components. Every overlay is created against the map's host, and route, transit and
 * itemized overlays also receive the map itself as a constructor argument.
 */
package app.ui.widget;

import app.media.ViewHelper;
import org.dom4j.Element;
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

public class BmapBuilder extends WidgetBuilder {
    /**
     * Maps one overlay element onto a component by its type attribute, compared
     * case-insensitively. A type that matches none of the six branches adds nothing and raises no
     * error. Each branch sets the tag from the element name and the url from the id attribute
     * before its type-specific attributes, and adds the overlay to the map last.
     */
    private void addOverlay(MapPage mapPage, Element xml) {
        String type = xml.attributeValue("type");
        // Only an absent attribute falls back to normal. An empty type attribute is not equal to
        // any branch name, so such an overlay is silently dropped.
        if (type == null) {
            type = "normal";
        }
        if ("normal".equalsIgnoreCase(type)) {
            MapOverlayLayer overlayLayer = (MapOverlayLayer) ViewHelper.createComponent(mapPage.getHost(),
                    "NormalOverlay", JsBmapNormalOverlay.class);
            overlayLayer.setTag(xml.getName());
            overlayLayer.setUrl(xml.attributeValue("id"));
            overlayLayer.setText(xml.attributeValue("label"));
            overlayLayer.setPosition(xml.attributeValue("point"));
            mapPage.addOverlay(overlayLayer);
        } else if ("location".equalsIgnoreCase(type)) {
            MyLocationOverlayWidget overlayWidget = (MyLocationOverlayWidget) ViewHelper.createComponent(mapPage.getHost(),
                    "LocationOverlay", JsBmapLocationOverlay.class);
            overlayWidget.setTag(xml.getName());
            overlayWidget.setUrl(xml.attributeValue("id"));
            // Both flags are passed on as raw attribute strings, null when the attribute is
            // absent.
            overlayWidget.setMyLocationEnabled(xml.attributeValue("myLocation"));
            overlayWidget.setCompassEnabled(xml.attributeValue("compass"));
            mapPage.addOverlay(overlayWidget);
        } else if ("poi".equalsIgnoreCase(type)) {
            PoiSearchField searchField = (PoiSearchField) ViewHelper.createComponent(mapPage.getHost(),
                    "PoiOverlay", JsBmapPoiOverlay.class);
            searchField.setTag(xml.getName());
            searchField.setUrl(xml.attributeValue("id"));
            // The poi overlay reads its radius from range and its search type from method, so
            // method means something different here than in the route branch.
            searchField.setRadius(xml.attributeValue("range"));
            searchField.setPointSource(xml.attributeValue("point"));
            searchField.setKeyword(xml.attributeValue("keyword"));
            searchField.setCity(xml.attributeValue("city"));
            searchField.setSearchType(xml.attributeValue("method"));
            mapPage.addOverlay(searchField);
        } else if ("route".equalsIgnoreCase(type)) {
            // From here on, overlays are built with the map page as a constructor argument; the
            // normal, location and poi branches above pass none.
            RoutePlanElement routePlanElement = (RoutePlanElement) ViewHelper.createComponentWithArgs(mapPage.getHost(),
                    "RouteOverlay", new Object[]{mapPage}, JsBmapRouteOverlay.class);
            routePlanElement.setTag(xml.getName());
            routePlanElement.setUrl(xml.attributeValue("id"));
            routePlanElement.setStartName(xml.attributeValue("start"));
            routePlanElement.setEndName(xml.attributeValue("end"));
            routePlanElement.setStartCity(xml.attributeValue("startCity"));
            routePlanElement.setEndCity(xml.attributeValue("endCity"));
            routePlanElement.setPolicy(xml.attributeValue("method"));
            mapPage.addOverlay(routePlanElement);
        } else if ("transit".equalsIgnoreCase(type)) {
            TransitOverlay2 transitOverlay = (TransitOverlay2) ViewHelper.createComponentWithArgs(mapPage.getHost(),
                    "TransitOverlay", new Object[]{mapPage}, JsBmapTransitOverlay.class);
            transitOverlay.setTag(xml.getName());
            transitOverlay.setUrl(xml.attributeValue("id"));
            transitOverlay.setStartName(xml.attributeValue("start"));
            transitOverlay.setEndName(xml.attributeValue("end"));
            transitOverlay.setCity(xml.attributeValue("city"));
            mapPage.addOverlay(transitOverlay);
        } else if ("itemized".equalsIgnoreCase(type)) {
            ItemizedOverlay2 overlay = (ItemizedOverlay2) ViewHelper.createComponentWithArgs(mapPage.getHost(),
                    "ItemizedOverlay", new Object[]{mapPage}, JsBmapItemizedOverlay.class);
            overlay.setTag(xml.getName());
            overlay.setUrl(xml.attributeValue("id"));
            overlay.setIcon(xml.attributeValue("icon"));
            overlay.setDrawLine(xml.attributeValue("drawLine"));
            overlay.setColor(xml.attributeValue("lineColor"));
            // elements() returns every child element, not only items, so the loop below filters by
            // name. That test is case-sensitive, so an element named Item is skipped.
            List<Element> items = xml.elements();
            // The delegate is created before the first addItem call, and the overlay is attached
            // to the map only after all of its items are added.
            overlay.createDelegate();
            for (Element child : items) {
                if ("item".equals(child.getName())) {
                    overlay.addItem(createOverlayItem(mapPage, child));
                }
            }
            mapPage.addOverlay(overlay);
        }
    }

    /**
     * Builds one marker for an item child of an itemized overlay: point gives its location, label
     * its label, value its snippet and onclick its click script. The marker is created against the
     * map's host and returned unattached; the caller adds it to the overlay.
     */
    private MapMarkerWidget createOverlayItem(MapPage mapPage, Element xml) {
        MapMarkerWidget marker = (MapMarkerWidget) ViewHelper.createComponent(mapPage.getHost(),
                "ItemizedOverlayItem", JsBmapItemizedOverlayItem.class);
        marker.setLocation(xml.attributeValue("point"));
        marker.setLabel(xml.attributeValue("label"));
        marker.setSnippet(xml.attributeValue("value"));
        marker.setOnClick(xml.attributeValue("onclick"));
        return marker;
    }

    /**
     * Steps run in a fixed order. The map is added to the page as a tab right after creation, then
     * common and map attributes are applied. Overlays are built last, after center, zoom, traffic
     * and satellite are set.
     */
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        // The map is created against the page itself, while its overlays are created against the
        // map's host.
        MapPage mapPage = (MapPage) ViewHelper.createComponent(page, "Bmap", JsBmap.class);
        page.addTab(mapPage);
        applyCommonAttributes(mapPage, parent, xml);
        // Attribute values are passed as raw strings, null when absent; converting them is left to
        // the map's setters.
        mapPage.setCenterFromString(xml.attributeValue("center"));
        mapPage.setZoomLevelFromString(xml.attributeValue(String.valueOf("zoom")));
        mapPage.setTrafficFromString(xml.attributeValue("traffic"));
        mapPage.setSatelliteEnabled(xml.attributeValue("satellite"));
        // The XPath is relative to this element, so only overlay elements inside an overlays child
        // are found, visited in document order. With no overlays section the list is empty and the
        // map gets no overlays.
        List<Element> overlays = xml.selectNodes("overlays/overlay");
        for (Element overlay : overlays) {
            addOverlay(mapPage, overlay);
        }
        return mapPage;
    }
}
