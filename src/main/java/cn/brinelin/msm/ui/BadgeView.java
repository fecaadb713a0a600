/*
 * Builds a frame layout that holds a vertical icon column, with the inflated badge layout stacked
 * over it, and maps script attributes onto it. setImages fills the icon with a state list of
 * normal and selected bitmaps, addChild appends widgets below the icon, and setBadgeText shows or
 * hides the unread count. performClick may ask for confirmation, then handleClick runs the script
 * handler and navigates using href, extraData and targetWindow. The views exist only after the
 * controller constructor or jsConstructor has called initViews.
 */
package cn.brinelin.msm.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.imagecache.ImageCache;
import app.imagecache.ImageCacheManager;
import cn.brinelin.msm.ui.text.StringUtils;
import cn.brinelin.wanhuzhsh.a00000100.R;
import app.media.LayoutUtils;
import app.media.ErrorReporter;
import app.media.PathUtils;

import java.util.StringTokenizer;

/**
 * A clickable icon column with an unread badge laid over it. A click runs a script handler, opens
 * href, or both.
 */
public class BadgeView extends LayoutContainer {

	/**
	 * The icon sits at index 0 and child widgets follow it. Styles and the child margin are
	 * applied to this column, not to the root frame.
	 */
	private LinearLayout container3;

	/**
	 * Both hold the same bitmap when setImages gets only one name.
	 */
	private Bitmap selectedBitmap, normalBitmap;
	private ImageView imageView;
	private String clickHandler, images, href, confirmMessage, alias,
			extraData, targetWindow;

	private GridWidget callback;

	private TextView unreadText;
	private FrameLayout rootLayout;

	/**
	 * This constructor builds no views, so jsConstructor must run before any setter that touches
	 * views.
	 */
	public BadgeView() {

	}

	public BadgeView(PageController controller) {
		super(controller);
		initViews();
	}

	private void initViews() {
		rootLayout = new FrameLayout(context);

		container3 = new LinearLayout(context);
		container3.setGravity(Gravity.CENTER);

		container3.setOrientation(LinearLayout.VERTICAL);
		View badgeView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.badge, null);
		unreadText = (TextView) badgeView.findViewById(R.id.grid_unread_tv);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		container3.addView(imageView);

		setupLayout();
		// the badge is stacked on top of the icon column
		rootLayout.addView(container3);
		rootLayout.addView(badgeView);
	}

	private void handleClick() {
		// The script runs first. If it throws, the error is reported and the href below is still
		// followed.
		if (StringUtils.isNotEmpty(clickHandler)) {
			try {
				sessionData.evaluateString(this, clickHandler,
						"onclick", 0, null);
			} catch (Exception e) {
				ErrorReporter.report(host, e);
			}
		}

		if (StringUtils.isNotEmpty(href)) {
			// With no extraData the page opens by URL alone. A target of "_self", in any case,
			// replaces the current page; any other target, including null, opens the page without
			// closing this one.
			if (StringUtils.isEmpty(getExtraData())) {
				if ("_self".equalsIgnoreCase(targetWindow)) {
					host.openPageAndClose(href);
				} else {
					host.openPageNoClose(href);
				}
			} else {
				if ("_self".equalsIgnoreCase(targetWindow)) {
					host.openPageAndClose(href, this.getExtraData());
				} else {
					host.openPage(href, this.getExtraData());
				}
			}
		}

	}

	private void setupLayout() {
	}

	/**
	 * Gives the first added child, at index 1 after the icon, a top margin of 5 through the border
	 * helper. It runs on every getView call.
	 */
	private void applyMargin() {

		View textView = container3.getChildAt(1);
		if (textView != null) {
			StyleMap map = new StyleMap().put("margin", "5 0 0 0");
			LayoutUtils.applyBorder(textView, map);
		}

	}

	@Override
	protected void applyStyle(StyleMap map) {
		// Only the icon column is styled, so the badge overlay keeps its own look.
		LayoutUtils.applyPadding(container3, map);
		LayoutUtils.applyBackground((View) container3, map);
		LayoutUtils.applyGravity(container3, map);
		LayoutUtils.applyBorder(container3, map);

	}

	public void setCallback(GridWidget widget) {
		callback = widget;
	}

	@Override
	public void addChild(BaseWidget child) {
		// Null children are ignored. Text fields get black, size 16, centered defaults only for
		// attributes the page left unset.
		if (child != null) {
			if (child instanceof HtmlTextField) {
				child.setAttributeIfAbsent("color", "black");
				child.setAttributeIfAbsent("font-size", "16");
				child.setAttributeIfAbsent("text-align", "center");
			}
			children.add(child);
			child.setListener((ChildContainer) this);
			// Each child fills the column width and wraps its height.
			container3.addView(child.getView(), new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public View getView() {
		applyMargin();
		return rootLayout;
	}

	/**
	 * Takes "normal[,selected]" image file names; the second one is used for the
	 * pressed and selected states.
	 */
	public void setImages(String s) {
		images = s;
		ImageCache cache = ImageCacheManager.getInstance();
		// Blank input keeps the current drawable, although the raw string is still stored.
		if (StringUtils.hasText(s)) {
			StringTokenizer st = new StringTokenizer(s, ",");
			// The second name is read only when there are exactly two tokens. With three or more,
			// the first image serves both states.
			int size = st.countTokens();
			String imageFile = st.hasMoreTokens() ? st.nextToken() : null;
			String path = PathUtils.getResPath(context) + imageFile.trim();
			// The cache key is the full resource path. A hit reuses the bitmap; a miss decodes the
			// file and stores the result.
			Bitmap bitmap=cache.get(path);
			if(bitmap!=null){
				selectedBitmap=bitmap;
				normalBitmap=bitmap;
			}else{
				normalBitmap = BitmapFactory.decodeFile(path);
				selectedBitmap = normalBitmap;
				cache.put(path, normalBitmap);
			}
			
			if (size == 2) {
				imageFile = st.hasMoreTokens() ? st.nextToken() : null;
				path = PathUtils.getResPath(context) + imageFile.trim();
				 bitmap=cache.get(path);
				if(bitmap!=null){
					selectedBitmap = bitmap;
				}else{
					selectedBitmap = BitmapFactory.decodeFile(path);
					cache.put(path, selectedBitmap);
				}
			}
			BitmapDrawable normalDrawable = new BitmapDrawable(
					context.getResources(), normalBitmap);
			BitmapDrawable selectedDrawable = new BitmapDrawable(
					context.getResources(), selectedBitmap);
			StateListDrawable drawable = new StateListDrawable();
			// States are matched in the order they are added, so pressed and selected are tried
			// before the enabled and empty fallbacks to the normal bitmap.
			drawable.addState(new int[] { android.R.attr.state_pressed },
					selectedDrawable);
			drawable.addState(new int[] { android.R.attr.state_selected },
					selectedDrawable);
			drawable.addState(new int[] { android.R.attr.state_enabled },
					normalDrawable);
			drawable.addState(new int[] { android.R.attr.state_empty },
					normalDrawable);
			drawable.setState(new int[] { android.R.attr.state_enabled });
			imageView.setImageDrawable(drawable);

		}
	}

	public void performClick() {
		// With a confirmMessage, the click goes ahead only if host.confirm returns true.
		if (StringUtils.isNotEmpty(confirmMessage)) {
			if (host.confirm(confirmMessage)) {
				handleClick();
			}
		} else {
			handleClick();
		}
	}

	public void setHref(String s) {
		href = s;
	}

	public void setConfirmMessage(String s) {
		confirmMessage = s;
	}

	public String getAlias() {
		return alias;
	}

	public void setClickHandler(String s) {
		clickHandler = s;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setAlias(String s) {
		alias = s;
	}

	public void setExtraData(String s) {
		extraData = s;
	}

	public void setBadgeText(String s) {
		unreadText.setTextSize(14);
		// The count is padded with two spaces on each side. An empty or null value makes the badge
		// INVISIBLE, so it still takes up layout space.
		unreadText.setText("  " + s + "  ");
		if (StringUtils.isNotEmpty(s)) {
			unreadText.setVisibility(View.VISIBLE);
		} else {
			unreadText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void jsConstructor() {
		// Builds the views on the script creation path, because the no-argument constructor skips
		// initViews.
		super.jsConstructor();
		initViews();
	}

	public void setTargetWindow(String targetWindow) {
		this.targetWindow = targetWindow;
	}

}
