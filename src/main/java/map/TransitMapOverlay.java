/*
 * Thin subclass of the map SDK's transit overlay that adds no behavior of its own.
 */
package map;

import android.app.Activity;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.TransitOverlay;

public class TransitMapOverlay extends TransitOverlay {

	public TransitMapOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}

}
