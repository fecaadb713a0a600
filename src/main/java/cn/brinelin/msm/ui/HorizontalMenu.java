/*
 * A horizontally scrolling menu widget. createContentView inflates a layout with a scroll view, a
 * row container and two arrow images, and attaches touch and scroll listeners. addItem collects
 * MenuItem2 entries. buildLayout then gives each item an equal share of the free screen width and
 * adds its view to the row. The arrows are hidden when every item fits in columnCount columns.
 * setLeftImage and setRightImage load the arrow bitmaps through the shared image cache.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.imagecache.ImageCache;
import app.imagecache.ImageCacheManager;
import cn.brinelin.msm.application.DeviceInfo;
import cn.brinelin.wanhuzhsh.a00000100.R;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.PathUtils;
import app.media.LayoutUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 横向切换控件。
 */
public class HorizontalMenu extends BaseViewWidget {
    
	private LinearLayout menuContainer;
	/**
	 * A raw list of MenuItem2. MenuItem2.invokeOnClick walks this list to move the selected
	 * background to the tapped item.
	 */
	private List items = new ArrayList();
	/**
	 * Kept as text and parsed on each use in buildLayout. It must hold a whole number above zero
	 * before buildLayout runs.
	 */
	String columnCount;
	ImageView leftArrow;
	ImageView rightArrow;
	ScrollViewCustom horizontalMenu;
	private LinearLayout root;
	
    public void addItem(MenuItem2 item) {
        this.getItems().add(item);
    }

    /**
     * 获取系统SDK版本号，解析失败时返回0。
     */
    public int getSdkVersion() {
        int i = 0;
        try {
            i = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    protected View createContentView() {
    	
    	root = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.myscrollview, null);
    	leftArrow = (ImageView)root.findViewById(R.id.leftimage);
    	rightArrow = (ImageView)root.findViewById(R.id.rightimage);
    	menuContainer = (LinearLayout)root.findViewById(R.id.linearLayoutMenu);
    	menuContainer.setOrientation(LinearLayout.HORIZONTAL);
    	horizontalMenu=(ScrollViewCustom)root.findViewById(R.id.horizonMenu);
    	getSdkVersion();
    	horizontalMenu.setOnTouchListener(new ScrollTouchListener(this));
    	horizontalMenu.setScrollListener(new ArrowController(this));
		return root;
    }

    @Override
    protected void applyContentStyle(StyleMap style) {
    }

   
    /**
     * Needs createContentView and setColumnCount to have run first. Each call adds every item view
     * to the row again.
     */
    public void buildLayout() {
    	// Measure specs of 0 are UNSPECIFIED, so each arrow reports its natural width before any
    	// layout pass.
    	leftArrow.measure(0, 0);
    	rightArrow.measure(0, 0);
    	int left = leftArrow.getMeasuredWidth();
    	int right = rightArrow.getMeasuredWidth();
    	int total = DeviceInfo.getInstance().getScreenWidth();
    	// Example: a screen width of 720, arrows 40 wide each, a pxToDp result of 10 and a
    	// columnCount of "4" give (720-40-40-10)/4 = 157 per item. Integer division drops the
    	// remainder, and "0" throws ArithmeticException.
    	int length = (total-left-right-LayoutUtils.pxToDp(context, 15))/Integer.valueOf(columnCount);
    	Log.i("length",left+"-"+right+"-"+total+"-"+length+"-"+items.size());
    	// With 3 items and 4 columns, both arrows are GONE. With 5 items, the left arrow starts
    	// INVISIBLE, keeping its space, and the right arrow shows.
    	if(this.getItems().size() <= Integer.valueOf(columnCount)) {
    		leftArrow.setVisibility(View.GONE);
    		rightArrow.setVisibility(View.GONE);
    	}else{
    		leftArrow.setVisibility(View.INVISIBLE);
    		rightArrow.setVisibility(View.VISIBLE);
    	}
       // The row's width is the same free width used above, minus a further 10.
       FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(total-left-right-LayoutUtils.pxToDp(context, 15)-10, LayoutParams.FILL_PARENT);
       flp.gravity=Gravity.CENTER_VERTICAL;
       menuContainer.setGravity(Gravity.CENTER);
       menuContainer.setLayoutParams(flp);
        for (Iterator iter = this.getItems().iterator(); iter.hasNext();) {
            MenuItem2 menuItem = (MenuItem2) iter.next();
            // Each item is 5 narrower than its share, so 152 in the example above.
            LinearLayout.LayoutParams listp = new LinearLayout.LayoutParams(length-5,
            		LinearLayout.LayoutParams.WRAP_CONTENT);
            listp.gravity=Gravity.CENTER;
            menuContainer.addView(menuItem.getView(),listp);
        }        		
    }

	public void setColumnCount(String count) {
		this.columnCount = count;
	}
	public List getItems() {
		return items;
	}

	/**
	 * A name containing a slash is used as the path as given. Any other name is appended to
	 * PathUtils.getResPath. On a cache miss the file is decoded and the result is cached as well
	 * as shown. A name with no text changes nothing.
	 */
	public void setLeftImage(String leftImage) {
		Bitmap bitmap;
		ImageCache imageCache = ImageCacheManager.getInstance();
		if (StringUtils.hasText(leftImage)) {
			String path;
			if (leftImage.contains("/")) {
				path = leftImage;
			} else {
				path = PathUtils.getResPath(context) + leftImage;
			}
			bitmap = imageCache.get(path);
			if (bitmap != null) {
				leftArrow.setImageBitmap(bitmap);
			}else{
				Bitmap bitmap2 = BitmapFactory.decodeFile(path);
	        	leftArrow.setImageBitmap(bitmap2);
	        	imageCache.put(path,bitmap2);
	        }
		}
	}
	
	/**
	 * Uses the same lookup and caching as setLeftImage, applied to the right arrow.
	 */
	public void setRightImage(String rightImage) {
		Bitmap bitmap;
		ImageCache imageCache = ImageCacheManager.getInstance();
		if (StringUtils.hasText(rightImage)) {
			String path;
			if (rightImage.contains("/")) {
				path = rightImage;
			} else {
				path = PathUtils.getResPath(context) + rightImage;
			}
			bitmap = imageCache.get(path);
			if (bitmap != null) {
				rightArrow.setImageBitmap(bitmap);
			}else{
				Bitmap bitmap2 = BitmapFactory.decodeFile(path);
	        	rightArrow.setImageBitmap(bitmap2);
	        	imageCache.put(path,bitmap2);
	        }
		}
	}
}
