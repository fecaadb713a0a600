/*
 * Draws a fixed string at one geographic position, projecting it to screen pixels on every draw so
 * it follows panning and zooming.
 */
package map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;

public class TextOverlay extends Overlay {

	private Paint paint;
	private String text;
	private GeoPoint position;
	
	public TextOverlay(String text, GeoPoint position)
	{
		this.text = text;
		this.position = position;
		this.paint = new Paint();
		paint.setTextSize(35);
	}
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Point pixels = mapView.getProjection().toPixels(this.position, null);
		// The point marks the left end of the text's baseline, not its center.
		canvas.drawText(text, pixels.x, pixels.y, paint);
	}

}
