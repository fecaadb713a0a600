package app.media;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.GradientDirection;
import cn.brinelin.msm.ui.GradientShapeDrawable;
import cn.brinelin.msm.ui.Spacing;
import cn.brinelin.msm.ui.StretchDrawable;
import cn.brinelin.msm.ui.StyleMap;
import cn.brinelin.wanhuzhsh.a00000100.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.brinelin.msm.ui.text.StringUtils;

public class LayoutUtils {
	
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int percentOfScreenWidth(Context context, int percent) {
		int width = getScreenWidth(context);
		// Integer math truncates: 1080 px at 33 gives 356.
		return width * percent / 100;
	}
	/**
	 * 非等比缩放
	 * @param context
	 * @param grid
	 * @param cols
	 * @param spacing
	 */
	public static void fitGridHeight(Context context, GridView grid, int cols, int spacing) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter != null) {
			List<Integer> heights = null;
			List<Integer> total_heights = new ArrayList<Integer>();
			int total_height = 0;
			int count = adapter.getCount();
			int y = 0;
			// y is the row count rounded up: 7 items in 3 columns gives 3 rows.
			int remainder = count % cols;
			
			if(remainder == 0){
				y =count / cols;
			}
			else{
				y =count / cols + 1;
			}
			// Covers full rows only; i runs from 1 to count / cols.
			for (int i = 1; i < count / cols + 1; i ++) {
				heights = new ArrayList<Integer>();

				for (int n = 0; n < cols; n ++) {
					View view = adapter.getView((i - 1) * cols + n, null, grid);
					// Both specs 0 mean MeasureSpec.UNSPECIFIED, so each view reports its natural
					// height.
					view.measure(0, 0);
					heights.add(view.getMeasuredHeight());
				}

				Collections.sort(heights);
				total_heights.add(heights.get(heights.size() - 1));
			}

			// The partial last row is measured from the end of the adapter.
			if(remainder!=0){
				heights = new ArrayList<Integer>();
				for (int m = 0; m < remainder; m ++) {
					int i = count - m - 1;
					View view = adapter.getView(i, null, grid);
					view.measure(0, 0);
					heights.add(view.getMeasuredHeight());
				}
				Collections.sort(heights);
				total_heights.add(heights.get(heights.size() - 1));
			}
			for (int i = 0; i < total_heights.size(); i ++) {
				total_height = total_height + total_heights.get(i);
			}
			int totalh=0;
			DisplayMetrics dm= context.getResources().getDisplayMetrics() ;
			int density = dm.densityDpi;
			if (density < 2) {
				if(y>3)
				{
					 totalh = total_height + ((y-1) * spacing )+ dpToPx(context,y*5);
				}
				else
			  	 	totalh = total_height + ((y-1) * spacing );
			}else{
				// Beyond three rows, 5 dp per row is added. For example, 4 rows of 100 px with
				// spacing 10 at density 2.0 gives 400 + 30 + 40 = 470.
				if(y>3)
				{
					totalh = total_height + ((y-1) * spacing )+ dpToPx(context,y*5);
				}
				else
				totalh = total_height + ((y-1) * spacing )+ dpToPx(context,5);
			}
			
			ViewGroup.LayoutParams lp = grid.getLayoutParams();
			if (lp != null) {
				lp.height = totalh;
				grid.setLayoutParams(lp);
			}	
		}
	}
	
	/**
	 * The argument is in dp; adding 0.5 rounds the result. 10 dp at density 1.5 gives 15 px.
	 */
	public static int dpToPx(Context context, int pixel) {
		final float scale = context.getResources().getDisplayMetrics().density;
		  return (int) ((float) pixel * scale + 0.5f);
	}
	
	/**
	 * Inverse of dpToPx with the same rounding: 15 px at density 1.5 gives 10.
	 */
	public static int pxToDp(Context context , int pixel) {

		final float scale = context.getResources().getDisplayMetrics().density;
	  return (int) (((float) pixel / scale) + 0.5f);
	}
	/**
	 * 等比缩放
	 * @param context
	 * @param percent
	 * @return
	 */
	public static int percentOfScreenHeight(Context context,int percent){
		  int height = context.getResources().getDisplayMetrics().heightPixels;	
		  int den = context.getResources().getDisplayMetrics().densityDpi;
		  if (den < 140){
			  return (362 * percent) / 100;
		  }else if (den > 190){
			  return (724 * percent) / 100;
		  } else {
			  return (430 * percent) / 100;
		  }
	}
	
	public static void addWidget(ViewGroup layout, BaseWidget widget) {
		if (widget != null) {
			View view = widget.getView();
			if (view != null) {
				layout.addView(view);
			}
		}
	}

	public static void removeWidget(ViewGroup layout, BaseWidget widget) {
		if (widget != null) {
			View view = widget.getView();
			if (view != null) {
				layout.removeView(view);
			}
		}
	}

	public static boolean containsView(ViewGroup layout, View view) {
		if (layout == null || view == null) {
			return false;
		}

		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child == view) {
				return true;
			}
		}
		return false;
	}

	public static boolean containsUnsafeChars(String content) {
		char[] unsafeChars = new char[] { '<', '>', '&' };

		return StringUtils.containsAny(content, unsafeChars);
	}

	/**
	 * tagName goes into the regex unescaped, so it must be a plain tag name. A match needs the
	 * closing tag, and the lazy body can span newlines.
	 */
	public static boolean containsHtmlTag(String content, String tagName) {
		// 大小写不敏感 中间可以有换行
		int flags = Pattern.DOTALL | Pattern.CASE_INSENSITIVE;
		String patternStr = "<" + tagName
				+ "[^>]*>.*?<\\/" + tagName + "\\s*>";
		Pattern pattern = Pattern.compile(patternStr, flags);
		Matcher matcher = pattern.matcher(content);

		return matcher.find();
	}

	 /**
	  * "Title|Message" is split into both parts; a missing part keeps its default. message must
	  * not be null. OK appears only with a listener; Cancel always appears and dismisses even with
	  * a null listener.
	  */
	 public static void showConfirmDialog(Context ctx,String message , DialogInterface.OnClickListener okBtnListener  , DialogInterface.OnClickListener cancelBtnListener){
       AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if(message.contains("|")){
        	String[] strToken = message.split("\\|");
        	String tt = "确认",ct = "是否确定？";
        	tt = strToken.length > 0 && strToken[0].length() > 0 ? strToken[0] : tt;
        	ct = strToken.length > 1 && strToken[1].length() > 0 ? strToken[1] : ct;
        	builder.setTitle(tt);
        	builder.setMessage(ct);
        }else{
        	builder.setTitle("确认");
        	builder.setMessage(message);
        }
	
        if(okBtnListener !=null){
        	builder.setPositiveButton(ctx.getResources().getString(R.string.def_ok), okBtnListener);
        }
        builder.setNegativeButton(ctx.getResources().getString(R.string.def_cancel), cancelBtnListener);
        builder.show();
	}
	 /**
		 * 通用的错误提示框
		 */
		public static void showErrorDialog(Context ctx,String title , Exception e){
			// Nothing is shown when e is null.
			if(e!=null){
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(title);
				builder.setMessage(e.getMessage());
				builder.setPositiveButton("确定", null);
				builder.show();
				
			}
		}

	/**
	 * Every animation except the last starts the next when it ends, replacing any listener already
	 * set. The list must be non-empty.
	 */
	public static void playAnimationSequence(View view, List animationList) {
		for (int i = 0; i < animationList.size(); i++) {
			if (i < animationList.size() - 1) {
				((Animation) animationList.get(i))
						.setAnimationListener(new AnimationChainListener(view,
								animationList, i));
			}
		}
		view.startAnimation((Animation) animationList.get(0));
	}

	/*
	 * The apply methods set a view from a widget's style. Keys (sizes in dp, or "N%" of the
	 * screen): width, height; padding and margin with 1 to 4 values in CSS order (top right bottom
	 * left); background (see applyBackground) with corner-radius (1 value for every corner, 2 for
	 * top and bottom, 4 for top-left top-right bottom-right bottom-left) and border ("width
	 * color"); color and font-size (sp) of text; text-align (left, center, right) and valign (top,
	 * middle, bottom); border-top, border-bottom and divider-border ("height color") for line
	 * views. A key the style lacks leaves the view as it is.
	 */

	public static void applySize(View view, StyleMap style) {
		String width = style.get("width");
		String height = style.get("height");
		if (width != null || height != null) {
			ViewGroup.MarginLayoutParams lp = marginParams(view);
			if (width != null) {
				lp.width = parseHorizontal(view.getContext(), width);
			}
			if (height != null) {
				lp.height = parseVertical(view.getContext(), height);
			}
			view.setLayoutParams(lp);
		}
	}

	public static void applyHeight(View view, StyleMap style) {
		applySize(view, style);
	}

	public static void applyLayout(View view, StyleMap style) {
		applySize(view, style);
	}

	public static void applyLayoutStyle(View view, StyleMap style) {
		applySize(view, style);
	}

	public static void applyBounds(View view, StyleMap style) {
		applySize(view, style);
	}

	public static void applyFrameStyle(View view, StyleMap style) {
		applySize(view, style);
	}

	public static void applyScrollStyle(View view, StyleMap style) {
		applySize(view, style);
	}

	public static void applySpinnerStyle(View view, StyleMap style) {
		applySize(view, style);
	}

	/**
	 * "background" is a normal and an optional pressed (and selected) state, comma-separated:
	 * "#2D3033", "null,gradient(#058AF4 #0375ED #015EE6)". A state is "null" (nothing), a color
	 * ("#RRGGBB", "#AARRGGBB" or a name), "gradient(c1 c2 ...)" (top to bottom), "nav(c)" (a bar
	 * lighter at the top) or an image of the resource directory: "a.png", "a.png repeat" (tiled)
	 * or "a.png x y" (stretched at pixel column x and row y, see StretchDrawable).
	 */
	public static void applyBackground(View view, StyleMap style) {
		String value = style.get("background");
		if (value != null) {
			String[] states = value.split(",");
			Drawable normal = createDrawable(view.getContext(), states[0].trim(), style);
			Drawable pressed = states.length > 1 ? createDrawable(view.getContext(), states[1].trim(), style) : null;
			if (pressed == null) {
				view.setBackgroundDrawable(normal);
			} else {
				StateListDrawable list = new StateListDrawable();
				list.addState(new int[] { android.R.attr.state_pressed }, pressed);
				list.addState(new int[] { android.R.attr.state_selected }, pressed);
				if (normal != null) {
					list.addState(new int[0], normal);
				}
				view.setBackgroundDrawable(list);
			}
		}
	}

	private static Drawable createDrawable(Context ctx, String value, StyleMap style) {
		if (value.length() == 0 || "null".equals(value)) {
			return null;
		}
		String[] parts = value.split("\\s+");
		if (parts[0].indexOf('.') > 0) {
			Bitmap bitmap = BitmapFactory.decodeFile(PathUtils.getResPath(ctx) + parts[0]);
			if (bitmap == null) {
				return null;
			}
			if (parts.length == 3) {
				return new StretchDrawable(bitmap, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			}
			BitmapDrawable image = new BitmapDrawable(ctx.getResources(), bitmap);
			if (parts.length == 2 && "repeat".equals(parts[1])) {
				image.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
			return image;
		}
		GradientShapeDrawable shape;
		int open = value.indexOf('(');
		if (open < 0) {
			shape = new GradientShapeDrawable();
			shape.setColor(parseColor(value));
		} else {
			String[] names = value.substring(open + 1, value.lastIndexOf(')')).trim().split("\\s+");
			int[] colors = new int[names.length];
			for (int i = 0; i < names.length; i++) {
				colors[i] = parseColor(names[i]);
			}
			if (value.startsWith("nav")) {
				int c = colors[0];
				// a third of the way to white at the top
				colors = new int[] { Color.rgb(Color.red(c) + (255 - Color.red(c)) / 3,
						Color.green(c) + (255 - Color.green(c)) / 3, Color.blue(c) + (255 - Color.blue(c)) / 3), c };
			}
			shape = new GradientShapeDrawable(GradientDirection.TOP_BOTTOM, colors);
		}
		float[] radii = getCornerRadii(ctx, style);
		if (radii != null) {
			shape.setCornerRadii(radii);
		}
		String border = style.get("border");
		if (border != null) {
			String[] b = border.trim().split("\\s+");
			shape.setStroke(toPixels(ctx, b[0]), parseColor(b[1]));
		}
		return shape;
	}

	/**
	 * The style's corner-radius as the eight values setCornerRadii takes (x and y of top-left,
	 * top-right, bottom-right, bottom-left) in pixels, or null when it has none.
	 */
	public static float[] getCornerRadii(Context ctx, StyleMap style) {
		String value = style.get("corner-radius");
		if (StringUtils.isBlank(value)) {
			return null;
		}
		String[] r = value.trim().split("\\s+");
		String[] corners = r.length == 1 ? new String[] { r[0], r[0], r[0], r[0] }
				: r.length == 2 ? new String[] { r[0], r[0], r[1], r[1] } : r;
		float[] radii = new float[8];
		for (int i = 0; i < 8; i++) {
			radii[i] = toPixels(ctx, corners[i / 2]);
		}
		return radii;
	}

	public static void applyPadding(View view, StyleMap style) {
		applyPadding(view, style.get("padding"));
	}

	public static void applyPadding(View view, String padding) {
		Spacing p = Spacing.parse(view.getContext(), padding);
		if (p != null) {
			view.setPadding(p.getLeft(), p.getTop(), p.getRight(), p.getBottom());
		}
	}

	/**
	 * Sets the style's margin on the view's layout params.
	 */
	public static void applyBorder(View view, StyleMap style) {
		Spacing m = Spacing.parse(view.getContext(), style.get("margin"));
		if (m != null) {
			ViewGroup.MarginLayoutParams lp = marginParams(view);
			lp.setMargins(m.getLeft(), m.getTop(), m.getRight(), m.getBottom());
			view.setLayoutParams(lp);
		}
	}

	public static void applyMargins(View view, StyleMap style) {
		applyBorder(view, style);
	}

	/**
	 * Background and padding.
	 */
	public static void applyViewStyle(View view, StyleMap style) {
		applyBackground(view, style);
		applyPadding(view, style);
	}

	public static void applyBaseStyle(View view, StyleMap style) {
		applyViewStyle(view, style);
	}

	/**
	 * Background, padding and margin.
	 */
	public static void applyBoxStyle(View view, StyleMap style) {
		applyViewStyle(view, style);
		applyBorder(view, style);
	}

	public static void applyContainerStyle(View view, StyleMap style) {
		applyBoxStyle(view, style);
	}

	public static void applyFont(View view, StyleMap style) {
		String size = style.get("font-size");
		if (size != null && view instanceof TextView) {
			((TextView) view).setTextSize(Float.parseFloat(size));
		}
	}

	public static void applyFontStyle(View view, StyleMap style) {
		applyFont(view, style);
	}

	public static void applyTextColor(View view, StyleMap style) {
		String color = style.get("color");
		if (color != null && view instanceof TextView) {
			((TextView) view).setTextColor(parseColor(color));
		}
	}

	/**
	 * Font size, color and alignment.
	 */
	public static void applyTextStyle(View view, StyleMap style) {
		applyFont(view, style);
		applyTextColor(view, style);
		applyGravity(view, style);
	}

	/**
	 * Gravity of a text view or linear layout from text-align and valign; the one missing
	 * defaults to left or middle.
	 */
	public static void applyGravity(View view, StyleMap style) {
		String align = style.get("text-align");
		String valign = style.get("valign");
		if (align != null || valign != null) {
			int gravity = ("center".equals(align) ? Gravity.CENTER_HORIZONTAL : "right".equals(align) ? Gravity.RIGHT : Gravity.LEFT)
					| ("top".equals(valign) ? Gravity.TOP : "bottom".equals(valign) ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
			if (view instanceof TextView) {
				((TextView) view).setGravity(gravity);
			} else if (view instanceof LinearLayout) {
				((LinearLayout) view).setGravity(gravity);
			}
		}
	}

	public static void applyAlignment(View view, StyleMap style) {
		applyGravity(view, style);
	}

	public static void applyGravityStyle(View view, StyleMap style) {
		applyGravity(view, style);
	}

	public static void applyLinearLayoutStyle(View view, StyleMap style) {
		applyGravity(view, style);
	}

	/**
	 * Gives the spacer above a widget the height of the style's top margin.
	 */
	public static void applyTopMargin(View spacer, StyleMap style) {
		Spacing m = Spacing.parse(spacer.getContext(), style.get("margin"));
		if (m != null) {
			setHeight(spacer, m.getTop());
		}
	}

	/**
	 * Gives the spacer below a widget the height of the style's bottom margin.
	 */
	public static void applyBottomMargin(View spacer, StyleMap style) {
		Spacing m = Spacing.parse(spacer.getContext(), style.get("margin"));
		if (m != null) {
			setHeight(spacer, m.getBottom());
		}
	}

	public static void applyTopStyle(View line, StyleMap style) {
		applyLine(line, style.get("border-top"));
	}

	public static void applyBottomStyle(View line, StyleMap style) {
		applyLine(line, style.get("border-bottom"));
	}

	public static void applyDividerStyle(View line, StyleMap style) {
		applyLine(line, style.get("divider-border"));
	}

	/**
	 * value is "height color", e.g. "1 #ABABAB".
	 */
	private static void applyLine(View line, String value) {
		if (value != null) {
			String[] parts = value.trim().split("\\s+");
			setHeight(line, toPixels(line.getContext(), parts[0]));
			line.setBackgroundColor(parseColor(parts[1]));
		}
	}

	private static void setHeight(View view, int height) {
		ViewGroup.MarginLayoutParams lp = marginParams(view);
		lp.height = height;
		view.setLayoutParams(lp);
	}

	/**
	 * The view's layout params, as margin params (wrap content when it has none yet).
	 */
	private static ViewGroup.MarginLayoutParams marginParams(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			return (ViewGroup.MarginLayoutParams) lp;
		}
		return lp == null ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				: new ViewGroup.MarginLayoutParams(lp);
	}

	public static boolean isStyleEmpty(StyleMap style) {
		return style == null || style.entries().isEmpty();
	}

	/**
	 * "#RRGGBB", "#AARRGGBB" or a color name such as "white".
	 */
	public static int parseColor(String color) {
		return Color.parseColor(color.trim());
	}

	/**
	 * A whole number of dp in pixels; anything else throws NumberFormatException.
	 */
	public static int toPixels(Context ctx, String dp) {
		return dpToPx(ctx, Integer.parseInt(dp.trim()));
	}

	/**
	 * "N%" is N percent of the screen width, otherwise dp as toPixels reads them.
	 */
	public static int parseHorizontal(Context ctx, String value) {
		value = value.trim();
		return value.endsWith("%") ? percentOfScreenWidth(ctx, Integer.parseInt(value.substring(0, value.length() - 1)))
				: toPixels(ctx, value);
	}

	/**
	 * "N%" is N percent of the screen height as percentOfScreenHeight reckons it, otherwise dp.
	 */
	public static int parseVertical(Context ctx, String value) {
		value = value.trim();
		return value.endsWith("%") ? percentOfScreenHeight(ctx, Integer.parseInt(value.substring(0, value.length() - 1)))
				: toPixels(ctx, value);
	}
}
