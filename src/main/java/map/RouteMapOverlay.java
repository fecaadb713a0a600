/*
 * Thin subclass of the map SDK's route overlay that adds no behavior of its own.
 */
package map;

import android.app.Activity;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;

public class RouteMapOverlay extends RouteOverlay {

	public RouteMapOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}

}
