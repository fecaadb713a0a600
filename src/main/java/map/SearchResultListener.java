/*
 * Receives map search results and shows them on the MapPage's MapView, replacing every overlay
 * already there with one built by a matching page widget. Driving and walking routes use the first
 * route of the first plan and need a RoutePlanElement. Transit uses the first plan and needs
 * TransitOverlay2 widgets. POI results use all POIs and need a PoiSearchField. Route and transit
 * errors show a short toast instead, while address, bus line and suggestion results are ignored.
 */
package map;

import android.app.Activity;
import android.widget.Toast;

import cn.brinelin.msm.ui.MapPage;
import cn.brinelin.msm.ui.OverlayWidget;
import cn.brinelin.msm.ui.PoiSearchField;
import cn.brinelin.msm.ui.RoutePlanElement;
import cn.brinelin.msm.ui.TransitOverlay2;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.PoiOverlay;

import java.util.Iterator;
import java.util.List;

public class SearchResultListener implements MKSearchListener {

	private MapPage host;
	private MapView mapView;
	private Activity activity;
	
	/**
	 * The map view and activity are read once here, so the host must already have both when the
	 * listener is built.
	 */
	public SearchResultListener(MapPage host) {
		this.host = host;
		this.mapView = host.getMapView();
		this.activity = host.getHost().getActivity();
	}

	@Override
	public void onGetAddrResult(MKAddrInfo info, int error) {
		
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
		
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		// A non-zero error code and a null result both end in the same "no result found" toast.
		if (error != 0 || result == null) {
			Toast.makeText( activity, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			// only the first overlay widget is considered
			Iterator<OverlayWidget> i = host.getOverlays().iterator();
			// If the first widget is not a RoutePlanElement, the result is dropped even when a
			// later widget would match.
			if( i.hasNext() )
			{
				OverlayWidget o = i.next();
				if( o instanceof RoutePlanElement  )
				{
					RoutePlanElement e = (RoutePlanElement)o;
					RouteMapOverlay overlay = e.createOverlay();
					overlay.setData( result.getPlan( 0 ).getRoute( 0 ) );
					// Clearing first leaves only the new route on the map, and invalidate then
					// forces a redraw.
					mapView.getOverlays().clear();
					mapView.getOverlays().add( overlay );
					mapView.invalidate();
					mapView.getController().animateTo( result.getStart().pt );
				}
			}
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		// Unlike the route handlers, this one does not check the error code and shows nothing when
		// the result is null.
		if (result != null) {
			Iterator<OverlayWidget> i = host.getOverlays().iterator();
			if( i.hasNext() )
			{
				OverlayWidget w = i.next();
				if( w instanceof PoiSearchField)
				{
					PoiSearchField e = (PoiSearchField)w;
					PoiOverlay overlay = e.createOverlay();
					overlay.setData( result.getAllPoi() );
					mapView.getOverlays().clear();
					mapView.getOverlays().add( overlay );
					mapView.invalidate();
				}
			}
			
		}
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
		
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
		if (error != 0 || result == null) {
			Toast.makeText( activity, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Every TransitOverlay2 widget is handled, and each one clears the map before adding,
			// so only the last match's overlay stays visible.
			for( OverlayWidget o: (List<OverlayWidget>) host.getOverlays() )
			{
				if( o instanceof TransitOverlay2  )
				{
					TransitOverlay2 e = (TransitOverlay2)o;
					TransitMapOverlay overlay = e.createOverlay();
					overlay.setData( result.getPlan( 0 ) );
					mapView.getOverlays().clear();
					mapView.getOverlays().add( overlay );
					mapView.invalidate();
					mapView.getController().animateTo( result.getStart().pt );
				}
			}
		}
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
		if (error != 0 || result == null) {
			Toast.makeText( activity, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			// only the first overlay widget is considered
			Iterator<OverlayWidget> i = host.getOverlays().iterator();
			if( i.hasNext() )
			{
				OverlayWidget o = i.next();
				if( o instanceof RoutePlanElement  )
				{
					RoutePlanElement e = (RoutePlanElement) o;
					RouteMapOverlay overlay = e.createOverlay();
					overlay.setData( result.getPlan( 0 ).getRoute( 0 ));
					mapView.getOverlays().clear();
					mapView.getOverlays().add( overlay );
					mapView.invalidate();
					mapView.getController().animateTo( result.getStart().pt );
				}
			}
		}
	}

}
