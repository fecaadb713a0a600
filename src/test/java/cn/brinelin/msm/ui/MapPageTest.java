package cn.brinelin.msm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.StartLauncher;
import map.LatLon;
import map.MarkerOverlay;
import map.PoiMapOverlay;
import map.RouteMapOverlay;

/**
 * The sample map page of stubs/server, opened from the start's first page: markers, a POI search and a route.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapPageTest {

	@Test
	public void samplePageDrawsMarkersPoisAndRoute() throws Exception {
		StartLauncher.startServer();
		PageView view;
		try {
			Activity first = StartLauncher.run("sample");
			StartLauncher.tap(first, "地图");
			view = (PageView) StartLauncher.follow(first);
		} finally {
			StartLauncher.server.destroy();
		}

		List<MapPage> maps = view.getPage().getTabs();
		assertEquals(3, maps.size());
		assertTrue(maps.get(0).getMapView().getOverlays().get(0) instanceof MarkerOverlay);
		// the line between the two markers
		assertDrawn(maps.get(0), "39.9125,116.39735");
		assertTrue(maps.get(1).getMapView().getOverlays().get(0) instanceof PoiMapOverlay);
		assertDrawn(maps.get(1), "39.9254,116.3966");
		assertTrue(maps.get(2).getMapView().getOverlays().get(0) instanceof RouteMapOverlay);
		assertDrawn(maps.get(2), "39.90585,116.41225");
	}

	private static void assertDrawn(MapPage map, String point) {
		MapView view = map.getMapView();
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 400);
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		Point p = view.getProjection().toPixels(new LatLon(point).toGeoPoint(), null);
		assertNotEquals(point, 0, bitmap.getPixel(p.x, p.y));
	}
}
