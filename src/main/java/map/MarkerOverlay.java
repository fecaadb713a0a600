/*
 * Map overlay that shows a list of OverlayItems as markers, labels each one with its title, can
 * join them with a line, and runs a widget's tag when a marker is tapped. Items added with addItem
 * only appear after refresh calls populate, which reads them back through size and createItem. A
 * tap uses the item index to look up the MapMarkerWidget in layerConfig, so both lists must keep
 * the same order.
 */
package map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;

import cn.brinelin.msm.ui.ItemizedOverlay2;
import cn.brinelin.msm.ui.MapMarkerWidget;
import cn.brinelin.msm.ui.PageController;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;

import cn.brinelin.msm.ui.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.media.LayoutUtils;
import app.media.ErrorReporter;

public class MarkerOverlay extends ItemizedOverlay {
	
	private List items = new ArrayList();
	private int drawCount = 0;
	private Drawable icon;
	private Context context;
	private ItemizedOverlay2 layerConfig;

	public MarkerOverlay(Drawable defaultMarker, Context context, ItemizedOverlay2 layerConfig) {
		// The super class gets the marker anchored at its bottom center, while the unadjusted
		// drawable is kept in icon.
		super(boundCenterBottom(defaultMarker));
		this.icon = defaultMarker;
		this.context = context;
		this.layerConfig = layerConfig;
	}
	public void refresh() {
		populate();
	}
	public void addItem(OverlayItem item) {
		items.add(item);
	}
	@Override
	protected OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Translate the GeoPoint to screen pixels
		Projection projection = mapView.getProjection();
		
		// The count is only logged; nothing else reads it.
		drawCount++;
		Log.i("count", "" + drawCount);
		
		// Titles are drawn from the last item to the first, and items with empty titles get no
		// label.
		for (int index = size() - 1; index >= 0; index--) { // use for loop to
															// control index
			OverlayItem overLayitem = getItem(index); // 得到给定索引的item
			String text = overLayitem.getTitle();
			if (StringUtils.isNotEmpty(text)) {
				// 将GeoPoint转换为像素单位
				Point point = projection.toPixels(overLayitem.getPoint(), null);
				Paint paintText = new Paint();
				paintText.setColor(Color.BLUE);
				paintText.setTextSize(20);
				paintText.setAntiAlias(true);
				// x值向左偏移35像素
				canvas.drawText(text, (point.x - 35), point.y, paintText); // 绘制文本
			}
		}
		// Lines follow list order, so with three items the segments run 0 to 1 and 1 to 2; fewer
		// than two items draw nothing.
		if (ItemizedOverlay2.drawLine) {
			Path path = new Path();
			for (int i = 0; i < items.size() - 1; i++) {
				OverlayItem current = (OverlayItem) items.get(i);
				OverlayItem next = (OverlayItem) items.get(i + 1);
				
				Point from = projection.toPixels(current.getPoint(), null);
				Point to = projection.toPixels(next.getPoint(), null);
				
				Paint mypaint = new Paint();

				mypaint.setColor(LayoutUtils.parseColor(ItemizedOverlay2.color)); // 设置paint的颜色
				mypaint.setDither(true); // 设置防抖动
				mypaint.setStyle(Paint.Style.STROKE);
				mypaint.setStrokeJoin(Paint.Join.ROUND);
				mypaint.setStrokeCap(Paint.Cap.ROUND);
				mypaint.setAntiAlias(true); // 设置画笔为抗锯齿
				mypaint.setStrokeWidth(4);

				// the body of the line
				path.moveTo(from.x, from.y);
				path.lineTo(to.x, to.y);

				canvas.drawPath(path, mypaint);
			}
		}
		// call super'd draw() method
		super.draw(canvas, mapView, shadow);
		boundCenterBottom(icon);
	}
	@Override
	protected boolean onTap(int index) {
		// The tapped index is reused to find the widget in layerConfig; an empty tag means the tap
		// does nothing more.
		PageController host = this.layerConfig.getHost();
		MapMarkerWidget config = layerConfig.getItem(
				index);
		
		String actionContext = config.getTag();
		if( StringUtils.isNotEmpty(actionContext) )
		{
			try
			{
				host.getHost().evaluateString(config, actionContext, "onclick", 0, null);
			}
			catch(Exception ex)
			{
				// Failures while evaluating the tag are reported rather than propagated.
				ErrorReporter.report(host, ex);
			}
		}
		// Always reports the tap as handled, even when no tag ran.
		return true;
	}

	@Override
	public int size() {
		return items.size();
	}
}
