package cn.brinelin.msm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.StartLauncher;
import map.LatLon;
import map.MarkerOverlay;
import map.PoiMapOverlay;
import map.RouteMapOverlay;

/**
 * The sample map page of stubs/server, opened from the start's first page: markers, a POI search, a route and
 * my location.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapPageTest {

	static PageView mapPage() throws Exception {
		StartLauncher.startServer();
		try {
			Activity first = StartLauncher.run("sample");
			StartLauncher.tap(first, "地图");
			return (PageView) StartLauncher.follow(first);
		} finally {
			StartLauncher.server.destroy();
		}
	}

	@Test
	public void samplePageDrawsMarkersPoisAndRoute() throws Exception {
		PageView view = mapPage();
		List<MapPage> maps = view.getPage().getTabs();
		assertEquals(4, maps.size());
		assertTrue(maps.get(0).getMapView().getOverlays().get(0) instanceof MarkerOverlay);
		// the line between the two markers
		assertDrawn(maps.get(0), "39.9125,116.39735");
		assertTrue(maps.get(1).getMapView().getOverlays().get(0) instanceof PoiMapOverlay);
		assertDrawn(maps.get(1), "39.9254,116.3966");
		assertTrue(maps.get(2).getMapView().getOverlays().get(0) instanceof RouteMapOverlay);
		assertDrawn(maps.get(2), "39.90585,116.41225");
		// scripts read back the map's and the location overlay's settings
		PageController page = view.getPage();
		assertEquals("true|true|false", String.valueOf(page.getHost().evaluateString(page, "var o = new LocationOverlay({myLocation: true, compass: false});"
				+ " var m = $('me'); m.traffic = true; m.satellite = false; o.myLocation + '|' + m.traffic + '|' + m.satellite", "test", 1, null)));
	}

	@Test
	public void markerTapRunsItsOnclickAndMyLocationFollowsTheFixes() throws Exception {
		PageView view = mapPage();
		List<MapPage> maps = view.getPage().getTabs();
		TextView tapped = (TextView) StartLauncher.find(view.getWindow().getDecorView(), "未点击");
		assertDrawn(maps.get(0), "39.9087,116.3975");
		tap(maps.get(0), "39.9163,116.3972", 0);
		assertEquals("故宫", tapped.getText().toString());
		tap(maps.get(0), "39.9087,116.3975", 0);
		assertEquals("天安门", tapped.getText().toString());
		tap(maps.get(0), "39.9087,116.3975", 100);
		assertEquals("天安门", tapped.getText().toString());

		// my location: drawn before the first fix, then centred on each fix
		draw(maps.get(3));
		for (String point : new String[] { "39.9087,116.3975", "39.9163,116.3972" }) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(new LatLon(point).toGeoPoint().getLatitudeE6() / 1e6);
			fix.setLongitude(new LatLon(point).toGeoPoint().getLongitudeE6() / 1e6);
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf((LocationManager) view.getSystemService(LocationManager.class)).simulateLocation(fix);
			// a fix a second, as the map's location updates ask
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertDrawn(maps.get(3), point);
			assertEquals(new Point(200, 200), maps.get(3).getMapView().getProjection().toPixels(new LatLon(point).toGeoPoint(), null));
		}
	}

	/** A finger down and up on the map, dx pixels right of the point. */
	private static void tap(MapPage map, String point, int dx) {
		MapView view = map.getMapView();
		Point p = view.getProjection().toPixels(new LatLon(point).toGeoPoint(), null);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x + dx, p.y - 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x + dx, p.y - 5, 0));
	}

	/** The map drawn at 400 x 400. */
	private static Bitmap draw(MapPage map) {
		MapView view = map.getMapView();
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 400);
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void assertDrawn(MapPage map, String point) {
		Bitmap bitmap = draw(map);
		Point p = map.getMapView().getProjection().toPixels(new LatLon(point).toGeoPoint(), null);
		assertNotEquals(point, 0, bitmap.getPixel(p.x, p.y));
	}
}
