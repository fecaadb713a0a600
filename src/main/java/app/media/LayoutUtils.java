package app.media;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.brinelin.msm.ui.BaseWidget;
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
        	StringTokenizer strToken = new StringTokenizer(message,"|");
        	String tt = "确认",ct = "是否确定？";
        	tt = strToken.hasMoreTokens() ? strToken.nextToken() : tt;
        	ct = strToken.hasMoreTokens() ? strToken.nextToken() : ct;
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
}
