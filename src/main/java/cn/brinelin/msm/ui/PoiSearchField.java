/*
 * A map overlay widget that holds point-of-interest search settings and runs the search on an
 * MKSearch it is given. Most setters ignore empty or non-numeric input, so earlier values stay in
 * place. createOverlay builds a PoiMapOverlay on the host activity and the map widget's view.
 */
package cn.brinelin.msm.ui;

import com.baidu.mapapi.MKSearch;

import map.LatLon;
import map.PoiMapOverlay;
import cn.brinelin.msm.ui.util.NumberUtils;
import cn.brinelin.msm.ui.text.StringUtils;

public class PoiSearchField extends OverlayWidget {

	private String keyword;

	private String city;

	private String searchType;

	private LatLon pointSource;

	private int radius;

	public PoiSearchField() {
	}

	public PoiSearchField(PageController ctx) {
		init();
	}

	private void init() {

	}

	public void search(MKSearch mSearch) {
		// searchType picks the call, ignoring case. "inCity" searches by city and keyword, and
		// "nearby" searches around pointSource within radius. Any other value, including null,
		// runs no search. A nearby search needs setPointSource called first, because pointSource
		// starts null.
		if ("inCity".equalsIgnoreCase(searchType))
			mSearch.poiSearchInCity(city, keyword);
		else if ("nearby".equalsIgnoreCase(searchType))
			mSearch.poiSearchNearBy(keyword,
					this.pointSource.toGeoPoint(), radius);
	}

	public void setCity(String city) {
		if (StringUtils.isNotEmpty(city))
			this.city = city;
	}

	@Override
	public PoiMapOverlay createOverlay() {
		return new PoiMapOverlay(host.getActivity(), mapWidget
				.getMapView());
	}

	public void setSearchType(String searchType) {
		if (StringUtils.isNotEmpty(searchType))
			this.searchType = searchType;
	}

	public void setRadius(String radius) {
		// The number is parsed as a double and truncated, so a value of 150.9 becomes a radius of
		// 150.
		if (NumberUtils.isNumber(radius))
			this.radius = (int) Double.parseDouble(radius);
	}

	public void setPointSource(String pointSource) {
		if (StringUtils.isNotEmpty(pointSource))
			this.pointSource = new LatLon(pointSource);
	}

	public String getCity() {
		return city;
	}

	@Override
	public String getClassName() {
		return "POIOverlay";
	}

	public String getSearchType() {
		return searchType;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getRadius() {
		return radius;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();
	}

	public String[] getPoints() {
		// Needs setPointSource to have been called, since pointSource is null until then.
		return pointSource.toArray();
	}

}
