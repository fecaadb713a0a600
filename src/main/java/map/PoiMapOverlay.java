/*
 * Thin subclass of the map SDK's POI overlay that adds no behavior of its own.
 */
package map;

import android.app.Activity;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.PoiOverlay;

public class PoiMapOverlay extends PoiOverlay {

	public PoiMapOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}

}
