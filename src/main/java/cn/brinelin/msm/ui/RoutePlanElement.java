/*
 * Keeps start and end city and place names plus a policy. search builds fresh plan nodes carrying
 * only the place names and starts the MKSearch request; createOverlay builds a RouteMapOverlay on
 * the host activity's map view and keeps it in routeLevel. The setters for start name, end name,
 * start city and policy ignore empty input, while setEndCity stores any value, null included.
 */
package cn.brinelin.msm.ui;

import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;

import map.RouteMapOverlay;
import cn.brinelin.msm.ui.text.StringUtils;

/**
 * Route plan widget. It searches a route between a start point and an end
 * point and shows it as a map overlay. The policy "walking" searches a route
 * by walk, any other value a route by car.
 * 
 */
public class RoutePlanElement extends OverlayWidget {

	private String startCity;
	private String startName;
	private String endCity;
	private String endName;
	private String policy;
	private RouteMapOverlay routeLevel;
	private MKPlanNode startNode;
	private MKPlanNode endNode;

	public RoutePlanElement() {
	}

	public RoutePlanElement(PageController pageContext) {
		init();
	}

	private void init() {
	}

	public void search(MKSearch ms) {
		startNode = new MKPlanNode();
		startNode.name = startName;
		endNode = new MKPlanNode();
		endNode.name = endName;
		// The comparison ignores case, and a null policy falls through to a driving search.
		if ("walking".equalsIgnoreCase(policy)) {
			ms.walkingSearch(startCity, startNode, endCity, endNode);
		} else {
			ms.setDrivingPolicy(0);
			ms.drivingSearch(startCity, startNode, endCity, endNode);
		}
	}

	public void setStartName(String startName) {
		// e.g. setStartName("") keeps the earlier name, so a name cannot be cleared this way.
		if (StringUtils.isNotEmpty(startName))
			this.startName = startName;
	}

	@Override
	public RouteMapOverlay createOverlay() {
		this.routeLevel = new RouteMapOverlay(host.getActivity(),
				mapWidget.getMapView());
		return routeLevel;
	}

	public void setEndName(String endName) {
		if (StringUtils.isNotEmpty(endName))
			this.endName = endName;
	}

	public void setStartCity(String startCity) {
		if (StringUtils.isNotEmpty(startCity))
			this.startCity = startCity;
	}

	public void setPolicy(String policy) {
		if (StringUtils.isNotEmpty(policy))
			this.policy = policy;
	}

	public String getStartName() {
		return startName;
	}

	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}

	@Override
	public String getClassName() {
		// Reports "RouteOverlay" rather than the Java class name.
		return "RouteOverlay";
	}

	public String getEndName() {
		return endName;
	}

	public String getStartCity() {
		return startCity;
	}

	public String getPolicy() {
		return policy;
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();
	}

	public String getEndCity() {
		return endCity;
	}

}
