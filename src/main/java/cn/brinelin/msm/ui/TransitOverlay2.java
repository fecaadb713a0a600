/*
 * Map overlay for public transit routes: scripts set city, start and end names, then search builds
 * fresh plan nodes and starts a transit search on the given MKSearch. createOverlay draws on the
 * host activity and the owning map widget's map view.
 */
package cn.brinelin.msm.ui;

import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;

import map.TransitMapOverlay;

public class TransitOverlay2 extends OverlayWidget{

    private MKPlanNode startNode;

    private MKPlanNode endNode;

    private String startName;

    private String endName;

    private String city;

    public TransitOverlay2() {

    }

    public TransitOverlay2(PageController host) {
        // Sets host directly instead of going through a superclass constructor.
        this.host = host;
        initNodes();
    }

    private void initNodes() {

    }

    public void search(final MKSearch search) {
        // Nodes are rebuilt on every search so each run uses the current names.
        this.startNode = new MKPlanNode();
        this.endNode = new MKPlanNode();

        this.startNode.name = this.startName;
        this.endNode.name = this.endName;

        search.setTransitPolicy(4);
        search.transitSearch(this.city, this.startNode, this.endNode);
    }


    @Override
    public TransitMapOverlay createOverlay() {
        // Needs mapWidget to be set before the overlay is created.
        return new TransitMapOverlay(host.getActivity(), mapWidget.getMapView());
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getStartName() {
        return startName;
    }


    public String getEndName() {
        return endName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getClassName() {
        // Name scripts see for this type.
        return "TransitOverlay";
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        initNodes();
    }

}
