/*
 * Wraps a MarkerOverlay delegate that draws map markers and keeps the matching MapMarkerWidget
 * objects in a local list. Calls have to follow an order: setIcon resolves a drawable,
 * createDelegate builds the delegate with that icon, then addItem feeds each widget's overlay item
 * to the delegate. createOverlay hands the delegate to the owner and update refreshes it. color
 * and drawLine are static, so every instance shares them.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.brinelin.wanhuzhsh.a00000100.R;
import map.MarkerOverlay;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.PathUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay2 extends OverlayWidget {

	private MarkerOverlay delegate;

	private List items = new ArrayList();

	public static String color;
	public static boolean drawLine = false;
	private Drawable icon;

	public static View overlayView = null;

	public ItemizedOverlay2() {
		super();
	}

	public ItemizedOverlay2(PageController owner) {
		super(owner);

		init();
	}

	/**
	 * 添加对象到图层管理器
	 * 
	 * 在调用该方法时，需要先调用createDelegate()方法创建代理
	 * 
	 * @param item
	 *            元素
	 */
	public void addItem(MapMarkerWidget item) {
		// delegate is null until createDelegate has run, so calling this first throws a
		// NullPointerException; the delegate and the list grow together, so index i in getItem
		// matches the delegate's order.
		delegate.addItem(item.createOverlayItem());
		items.add(item);

	}

	/**
	 * 获取项目
	 */
	public MapMarkerWidget getItem(int i) {
		return (MapMarkerWidget) items.get(i);
	}

	public void setDrawLine(String t) {
		// Only "true" or "drawLine", ignoring case, switch lines on; null or any other text
		// switches them off for all instances.
		if ("true".equalsIgnoreCase(t) || "drawLine".equalsIgnoreCase(t)) {
			drawLine = true;
		} else {
			drawLine = false;
		}

	}

	public void init() {

	}

	public void setColor(String icon) {
		if (StringUtils.isNotEmpty(icon)) {
			// Writes the shared static field, so the last call wins across instances; null or
			// empty falls back to "blue".
			this.color = icon;
		} else {
			this.color = "blue";
		}
	}

	public void setIcon(String icon) {
		if (StringUtils.isNotEmpty(icon)) {
			// First tries the name as a file under the resource path; if that decodes nothing, the
			// part from the first dot on is stripped ("pin.png" becomes "pin", "a.b.png" becomes
			// "a") and looked up as a drawable.
			Bitmap bm = BitmapFactory.decodeFile(PathUtils.getResPath(context) + icon);
			if (bm == null) {
				int id = context.getResources().getIdentifier(icon.replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
				if (id != 0) {
					bm = BitmapFactory.decodeResource(context.getResources(), id);
				}
			}

			if (bm != null) {
				this.icon = new BitmapDrawable(context.getResources(), bm);
			} else {
				this.icon = MSMApplication.getInstance().getResources().getDrawable(R.drawable.iconmarka);
			}
		} else {
			this.icon = MSMApplication.getInstance().getResources().getDrawable(R.drawable.iconmarka);
		}

		// Bounds must be set for the marker to have a drawable size; createDelegate reads
		// this.icon, so this runs before it.
		this.icon.setBounds(0, 0, this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight());
	}

	/**
	 * 创建代理对象
	 */
	public void createDelegate() {

		delegate = new MarkerOverlay(this.icon, MSMApplication.getInstance(), this);
	}

	/**
	 * 获取类名
	 */
	@Override
	public String getClassName() {

		return "ItemizedOverlay";
	}

	/**
	 * 获取代理
	 */
	@Override
	public MarkerOverlay createOverlay() {

		return delegate;
	}

	/**
	 * 更新
	 */
	public void update() {
		delegate.refresh();
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();
	}

}
