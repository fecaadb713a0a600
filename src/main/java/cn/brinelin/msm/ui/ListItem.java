/*
 * Builds and drives one row of a list panel: a vertical container holding a horizontal content row
 * and a divider view under it. The content row can hold a leading image or GIF, cells, child
 * widgets in a weighted column, and an accessory that is appended when the view is first
 * requested. Rows form a tree through parentItem and subItems, and expansion, visibility and check
 * state are pushed recursively down and up that tree. getView resets the shared static style
 * templates from gradientEnabled, then picks background, corner radii and padding from the parent
 * group's style and the row's index. onSelect toggles expansion or checking, optionally asks for
 * confirmation, then runs a script handler and opens the click target.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.brinelin.msm.android.GifView;
import cn.brinelin.wanhuzhsh.app.R;
import cn.brinelin.msm.ui.files.FileUtils;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.PathUtils;
import app.media.ErrorReporter;
import app.media.UrlResolver;
import app.media.LayoutUtils;
import app.media.LayoutUtils;
import app.imagecache.ImageCache;
import app.imagecache.ImageCacheManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Implements ChildContainer so child widgets arrive through addChild. Each instance owns its own
 * views, built by initViews, while the style templates below are static and shared by every row.
 */
public class ListItem extends BaseWidget implements ChildContainer {
	/**
	 * Outer vertical layout returned by getView and getContainer; it holds contentRow first and
	 * the divider second.
	 */
	private LinearLayout container;
	/**
	 * Horizontal, clickable row that receives the image, cells, content column and accessory;
	 * padding, background and gravity styles are applied to it.
	 */
	private LinearLayout contentRow;
	/**
	 * Created on first use by getContentColumn, so a row with no child widgets never gets this
	 * column.
	 */
	private LinearLayout contentColumn;
	private ViewType2 layoutType;
	/**
	 * LinkButton cells in insertion order. applyColumnWidths and applyColumnValign index into this
	 * list by column position, and attachCells adds their views to the row.
	 */
	private List cells = new ArrayList();
	private List childItems = new ArrayList();
	/**
	 * Nested rows under this one. addSubItem also sets their parentItem, which the expansion,
	 * check and padding logic walk in both directions.
	 */
	private List subItems = new ArrayList();
	/**
	 * Only tested for null in attachAccessory, to choose a weighted or a full-height layout for
	 * the accessory view.
	 */
	private ButtonComponent accessoryItem;
	/**
	 * Position within the parent group. isFirst compares it with 0, and isLast compares it with
	 * the group's buildLayout() result minus one.
	 */
	private int index;
	/**
	 * When true, the sub-items are hidden. toggleExpansion and applyInitialExpansion hide children
	 * when they set it true and show them when they set it false.
	 */
	private boolean expanded = false;
	private String clickTarget;
	private String key;
	private String target;
	private CheckStyle accessoryType;
	/**
	 * Inflated by setAccessory and attached to contentRow only later, by attachAccessory.
	 */
	private LinearLayout accessoryView;
	/**
	 * The control inside accessoryView. The check and radio methods cast it to CheckBox or
	 * RadioButton according to accessoryType.
	 */
	private View accessoryControl;
	private String onClickHandler;
	private String extraData;
	/**
	 * Image name chosen by setImage. When it is non-null, addCell and addChild add a left margin
	 * to new content.
	 */
	private String imageSource;
	private boolean checked = false;
	private String clickFrame;
	private String confirmMessage;
	/**
	 * normalImage and alternateImage come from an "a,b" value in setImage. toggleExpansion shows
	 * the alternate image when collapsing and the normal image when opening.
	 */
	private String normalImage;
	/**
	 * Only the exact string "false" turns the gradient off in getView; null or any other value
	 * restores it.
	 */
	private String gradientEnabled;
	private String alternateImage;
	/**
	 * Compared case-sensitively with "true" both in setImage and in applyInitialExpansion.
	 */
	private String initiallyExpanded = "false";
	private ListPanel parentGroup;
	private ListItem parentItem;
	private View divider;
	/**
	 * Left padding offered to sub-items: a child row whose parent has it uses "10 10 10 " plus
	 * this value as its padding.
	 */
	private String paddingValue;
	/**
	 * Public and static, and rewritten by every getView call, so the last row rendered decides the
	 * value that every row and template sees afterwards.
	 */
	public static String gradientColor = "gradient(#058AF4 #0375ED #015EE6)";
	
	/**
	 * Shared style templates. applyBackgroundStyle passes clones of them rather than the shared
	 * instances, and getView rebuilds all of them from gradientColor.
	 */
	private static StyleMap bothCornersStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; corner-radius:9 9;display:display;");
	private static StyleMap topLeftCornerStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; corner-radius:9 0; divider-border:1 #ABABAB;display:display;");
	private static StyleMap topRightCornerStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; corner-radius:0 9;display:display;");
	private static StyleMap dividedStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; divider-border:1 #ABABAB;display:display;");
	private static StyleMap dividedDefaultStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; divider-border:1 #ABABAB;display:display;");
	/**
	 * plainStyle serves TRANSPARENT groups (padding only, no background), and emptyStyle serves
	 * TOOLBAR groups.
	 */
	private static StyleMap plainStyle = new StyleMap("padding:10;display:display;");
	private static StyleMap emptyStyle=new StyleMap("");
	

	/**
	 * setImage creates at most one of these two views per call, depending on the file extension.
	 * showIcon uses whether gifView is set to decide which loader to call.
	 */
	private ImageView imageView;
	private GifView gifView;

	/**
	 * Builds no views; jsConstructor builds them later through initViews.
	 */
	public ListItem() {
	}

	/**
	 * Views are built right away, because most methods touch contentRow or container.
	 */
	public ListItem(PageController context) {
		super(context);
		initViews();
	}

	/**
	 * Creates the column on first call and appends it at the current end of contentRow, so
	 * anything added to the row later lands after it. Both addChild and removeChild go through
	 * here.
	 */
	private LinearLayout getContentColumn() {
		if (this.contentColumn == null) {
			this.contentColumn = new LinearLayout(this.context);
			this.contentColumn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			this.contentColumn.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			// Weight 1 with FILL_PARENT lets the column take the space left over by the image,
			// cells and accessory.
			params.weight = 1.0F;
			this.contentColumn.setLayoutParams(params);
			this.contentRow.addView(this.contentColumn);
		}
		return this.contentColumn;
	}

	/**
	 * Builds the fixed skeleton every other method relies on. Call it once per instance, before
	 * any method that reads contentRow, container or divider.
	 */
	private void initViews() {
		this.container = new LinearLayout(this.context);
		this.container.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		this.container.setGravity(Gravity.LEFT);
		this.container.setOrientation(LinearLayout.VERTICAL);
	
		this.contentRow = new LinearLayout(this.context);
		this.contentRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.contentRow.setOrientation(LinearLayout.HORIZONTAL);
		this.contentRow.setFocusable(true);
		this.contentRow.setClickable(true);
		// The listener receives this row, so taps anywhere on contentRow that no clickable child
		// consumes reach it.
		this.contentRow.setOnClickListener(new ItemEditListener(this));
		this.container.addView(this.contentRow);

		this.divider = new View(this.context);
		// Added with zero height. applyStyle later hands it to LayoutUtils.applyDividerStyle, and
		// removeDivider detaches it.
		this.container.addView(this.divider,new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 0));
	}

	/**
	 * Adds the accessory only once: the getParent() check stops repeated getView or getContainer
	 * calls from adding it again. Because it is appended at that moment, it ends up after any
	 * image, cells or column already in the row.
	 */
	private void attachAccessory() {
		if ((this.accessoryView != null)
				&& (this.accessoryView.getParent() == null)) {
			LayoutUtils.applyPadding(this.accessoryView, new StyleMap(
					"padding:0 3"));
			// With an accessory item the view gets weight 1; otherwise it wraps its width and
			// fills the row's height.
			if (this.accessoryItem != null)
				this.contentRow.addView(this.accessoryView,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
			else
				this.contentRow.addView(this.accessoryView,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.FILL_PARENT));
		}
	}

	/**
	 * Works in two independent stages. First, a non-blank script handler runs, and any exception
	 * is reported to the host instead of being thrown. Second, if a click target is set, the page
	 * opens. Navigation has four cases, depending on whether target is empty and whether
	 * clickFrame equals "_self" ignoring case. For example, clickFrame "_SELF" with target "x"
	 * calls openPageAndClose(clickTarget, "x").
	 */
	private void handleClick() {
		if (StringUtils.isNotBlank(this.onClickHandler))
			try {
				sessionData.evaluateString(this, this.onClickHandler,
						"onclick", 0, null);
			} catch (Exception e) {
				ErrorReporter.report(this.host, e);
			}

		if (StringUtils.isNotBlank(this.clickTarget))
			if (StringUtils.isEmpty(getTarget())) {
				if ("_self".equalsIgnoreCase(this.clickFrame)) {
					this.host.openPageAndClose(this.clickTarget);
				}else
					this.host.openPageNoClose(this.clickTarget);
			} else if ("_self".equalsIgnoreCase(this.clickFrame)) {
				this.host.openPageAndClose(this.clickTarget, getTarget());
			}else
				this.host.openPage(this.clickTarget, getTarget());
	}
	
	/**
	 * Same value as isChecked; the check-propagation code uses this private form.
	 */
	private boolean isCheckedFlag() {
		return this.checked;
	}

	/**
	 * Picks the row background, corners and padding from the parent group's
	 * style and the item's position in the group.
	 */
	private void applyBackgroundStyle() {

		// For GROUP style, whether the group has a margin attribute and a corner-radius attribute
		// picks one of four branches below.
		if ((this.parentGroup != null)
				&& (WindowStyle.GROUP.equals(parentGroup.getStyle()))) {
			Log.i("String",""+parentGroup.getAttributes().toString());
			// Only tested for null below; the margin's own value never becomes padding here.
			String paddingValue = this.parentGroup.getAttributes().get("margin");
			StyleMap groupStyle = this.parentGroup.getAttributes();

			float[] allCornerRadii = LayoutUtils.getCornerRadii(this.context,
					groupStyle);
			String groupCornerValue;
			// An empty corner-radius counts as absent.
			if (StringUtils.isNotEmpty(groupStyle.get("corner-radius")))
				groupCornerValue = groupStyle.get("corner-radius");
			else {
				groupCornerValue = null;
			}
			// With a corner radius present, the margin makes no difference: this branch and the
			// next call applyPadding in the same way. The left padding comes from the parent item
			// when it has one; for example, parent padding "30" gives "10 10 10 30".
			if ((paddingValue != null) && (groupCornerValue != null)) {
				ListItem parentItem = getParentItem();
				if ((parentItem != null) && (StringUtils.isNotEmpty(parentItem.getPaddingValue())))
					applyPadding("10 10 10 " + parentItem.getPaddingValue(),
							groupCornerValue, allCornerRadii);
				else
					applyPadding("10", groupCornerValue, allCornerRadii);
			} else if ((paddingValue == null) && (groupCornerValue != null)) {
				ListItem parentItem = getParentItem();
				if ((parentItem != null) && (StringUtils.isNotEmpty(parentItem.getPaddingValue())))
					applyPadding("10 10 10 " + parentItem.getPaddingValue(),
							groupCornerValue, allCornerRadii);
				else
					applyPadding("10", groupCornerValue, allCornerRadii);
			} else if ((paddingValue == null) && (groupCornerValue == null)) {
				if (isFirst() && isLast()){
					ListItem parentItem = this.getParentItem();
					if(parentItem != null && StringUtils.isNotEmpty(parentItem.getPaddingValue())){
						String paddingStr = parentItem.getPaddingValue();
						// Built fresh instead of cloned, so the parent's padding can be put in as
						// the left padding.
						StyleMap bothCornersStyle1 = new StyleMap("background:null,"+gradientColor+"; padding:10 10 10 "+paddingStr+";corner-radius:9 9;display:display;");
						this.applyAttributesWithDefaults(bothCornersStyle1);
					}
					else
						this.applyAttributesWithDefaults(bothCornersStyle.clone());
				}
				else if (isLast()) {
					ListItem parentItem = this.getParentItem();
					if(parentItem != null && StringUtils.isNotEmpty(parentItem.getPaddingValue())){
						String paddingStr = parentItem.getPaddingValue();
						StyleMap topRightCornerStyle1 = new StyleMap("background:null,"+gradientColor+"; padding:10 10 10 "+paddingStr+"; corner-radius:0 9;display:display;");
						this.applyAttributesWithDefaults(topRightCornerStyle1);
					}
					else
						this.applyAttributesWithDefaults(topRightCornerStyle.clone());
				}
				else if (isFirst()) {
					ListItem parentItem = this.getParentItem();
					if(parentItem != null && StringUtils.isNotEmpty(parentItem.getPaddingValue())){
						String paddingStr = parentItem.getPaddingValue();
						StyleMap topLeftCornerStyle1 = new StyleMap("background:null,"+gradientColor+"; padding:10 10 10 "+paddingStr+"; corner-radius:9 0; divider-border:1 #ABABAB;display:display;");
						this.applyAttributesWithDefaults(topLeftCornerStyle1);
					}
					else
						this.applyAttributesWithDefaults(topLeftCornerStyle.clone());
				}
				else {
					ListItem parentItem = this.getParentItem();
					if(parentItem != null && StringUtils.isNotEmpty(parentItem.getPaddingValue())){
						String paddingStr = parentItem.getPaddingValue();
						StyleMap dividedDefaultStyle1 = new StyleMap("background:null,"+gradientColor+"; padding:10 10 10 "+paddingStr+"; divider-border:1 #ABABAB;display:display;");
						this.applyAttributesWithDefaults(dividedDefaultStyle1);
					}
					else
						this.applyAttributesWithDefaults(dividedStyle.clone());
				}
			} else if ((paddingValue != null) && (groupCornerValue == null)) {
				ListItem parentItem = getParentItem();
				if ((parentItem != null) && (StringUtils.isNotEmpty(parentItem.getPaddingValue())))
					applyPadding("10 10 10 " + parentItem.getPaddingValue(),
							"10", null);
				else
					applyPadding("10", "10", null);
			}
		} else if ((this.parentGroup != null)	&& (WindowStyle.TRANSPARENT.equals(parentGroup.getStyle()))) {
			ListItem parentItem = this.getParentItem();
			if(parentItem != null && StringUtils.isNotEmpty(parentItem.getPaddingValue())){
				String paddingStr = parentItem.getPaddingValue();
				StyleMap topRightCornerStyle1 = new StyleMap("padding:10 10 10 "+paddingStr+";display:display;");
				this.applyAttributesWithDefaults(topRightCornerStyle1);
			}
			else
				this.applyAttributesWithDefaults(plainStyle.clone());
		} else if((this.parentGroup != null)	&& (WindowStyle.TOOLBAR.equals(parentGroup.getStyle())))
			this.applyAttributesWithDefaults(emptyStyle.clone());
		else{
			ListItem parentItem = this.getParentItem();
			if(parentItem != null && StringUtils.isNotEmpty(parentItem.getPaddingValue())){
				String paddingStr = parentItem.getPaddingValue();
				StyleMap dividedDefaultStyle1 = new StyleMap("background:null,"+gradientColor+"; padding:10 10 10 "+paddingStr+";divider-border:1 #ABABAB;display:display;");
				this.applyAttributesWithDefaults(dividedDefaultStyle1);
			}
			else
				this.applyAttributesWithDefaults(dividedDefaultStyle.clone());
		}
	}

	/**
	 * The cache key is the cache directory path plus the URL's file name, so two URLs that end in
	 * the same file name share one entry. On a hit, the bitmap is set at once. On a miss, an
	 * ImageLoadThread gets the same path and cache to fill.
	 */
	private void loadImage(final PageController context, final ImageView imageView,
			String imageurl) {
		String name = FileUtils.getFileName(imageurl);
		final String filePath = PathUtils.getCachePath(this.context)+ name;
		ImageCache imageCache = ImageCacheManager.getInstance();
		Bitmap cacheImage = imageCache.get(filePath);
		if (cacheImage == null) {
			Thread loadImageThread = new ImageLoadThread(this, imageurl,
					filePath, context, imageView, imageCache);
			loadImageThread.start();
		} else {
			imageView.setImageBitmap(cacheImage);
			imageView.forceLayout();
		}
	}
	
	/**
	 * Checks whether the GIF file is already on disk rather than in a memory cache. If the file
	 * opens, the stream goes to the GifView. A FileNotFoundException leaves fis null, and a
	 * GifLoadThread is then started for that path.
	 */
	private void loadGif(final PageController context, final GifView gifView,
			String imageurl) {
		String name = FileUtils.getFileName(imageurl);
		final String filePath = PathUtils.getCachePath(this.context)+ name;
		FileInputStream fis=null;
		try {
			fis=new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fis==null) {
			Thread loadGifThread = new GifLoadThread(this, imageurl,
					filePath, context, gifView);
			loadGifThread.start();
		} else {
			gifView.setGifImage(fis,false); 
			gifView.forceLayout();
		}
	}
	/**
	 * A background with exactly one comma token gets the current gradientColor appended; for
	 * example, "#FFFFFF" becomes "#FFFFFF," plus gradientColor. Values with two or more tokens
	 * pass through unchanged. The map is changed in place before it is applied to contentRow.
	 */
	private void applyRowStyle(StyleMap defaultStyle) {
		if ((defaultStyle != null)
				&& (StringUtils.isNotEmpty(defaultStyle.get("background")))) {
			String fillValue = defaultStyle.get("background");
			StringTokenizer tokenizer = new StringTokenizer(fillValue, ",");
			int count = tokenizer.countTokens();
			if (count == 1) {
				String fillColor = null;
				if (tokenizer.hasMoreTokens())
					fillColor = tokenizer.nextToken();
				defaultStyle.put("background", fillColor + "," +ListItem.gradientColor);
			}
		}
		LayoutUtils.applyViewStyle(this.contentRow, defaultStyle);
	}

	/**
	 * Walks upward from listItem. While the item is unchecked and has a parent, the parent's
	 * CheckBox and flag are cleared and the test repeats from the parent, so unchecking a leaf
	 * clears every ancestor up to the root.
	 */
	private void uncheckParent(ListItem listItem) {
		if ((listItem.getParentItem() != null) && (!listItem.isCheckedFlag())) {
			View control = listItem.getParentItem().getAccessoryControl();
			if (control instanceof CheckBox)
				((CheckBox) control).setChecked(false);
			listItem.getParentItem().setChecked(false);
			uncheckParent(listItem.getParentItem());
			uncheckParent(listItem.getParentItem());
		}
	}
	
	/**
	 * Other control types get only the flag; CheckBox and RadioButton controls also get their
	 * visual state updated.
	 */
	private void setChecked(boolean value) {
		this.checked = value;
		if ((getAccessoryControl() instanceof CheckBox))
			((CheckBox) getAccessoryControl()).setChecked(value);
		else if ((getAccessoryControl() instanceof RadioButton))
			((RadioButton) getAccessoryControl()).setChecked(value);
	}
	
	/**
	 * col-width is a comma list applied to cells by position. For example, "80, 120" gives cell 0
	 * the width "80" and cell 1 the width "120". Extra widths make get throw
	 * IndexOutOfBoundsException, which the catch prints before moving on to the next width.
	 */
	private void applyColumnWidths(StyleMap defaultStyle) {
		String defaultWidth = defaultStyle.get("col-width");

		if (StringUtils.isNotEmpty(defaultWidth)) {
			String widths[] = defaultWidth.split(",");
			for (int i = 0; i < widths.length; ++i) {
				try {
					String width = widths[i].trim();
					LinkButton link = (LinkButton) this.cells.get(i);
					
					if (link != null)
						link.setLayoutWidth(width);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if ((this.attributes == null)
				|| (StringUtils.isEmpty(this.attributes.get("col-width")))) {
			
			for (int i = 0; i < this.cells.size(); ++i) {
				LinkButton link = (LinkButton) this.cells.get(i);
				link.init();
			}
		}
	}

	/**
	 * Copies this row's checked flag, not listItem's, to every descendant of listItem, depth
	 * first. When a sub-item has an accessory, the cast expects it to be a CheckBox.
	 */
	private void checkDescendants(ListItem listItem) {
		if (listItem.getSubItems().size() > 0) {

			for (Iterator iterator = listItem.getSubItems().iterator(); iterator
					.hasNext();) {
				ListItem item = (ListItem) iterator.next();
				CheckBox checkBox = (CheckBox) item.getAccessoryControl();
				if (checkBox != null)
					checkBox.setChecked(this.checked);
				item.setChecked(this.checked);
				checkDescendants(item);
			}
		}
	}
	
	/**
	 * Same positional scheme as col-width, but through setVerticalAlignment; indexes past the last
	 * cell are printed and skipped.
	 */
	private void applyColumnValign(StyleMap defaultStyle) {
		String columnAligns = defaultStyle.get("col-valign");
		
		if (StringUtils.isNotEmpty(columnAligns)) {
			String valigns[] = columnAligns.split(",");
			
			for (int i = 0; i < valigns.length; ++i) {
				try {
					String valign = valigns[i].trim();
					LinkButton link = (LinkButton) getCells().get(i);
					
					if (link != null)
						link.setVerticalAlignment(valign);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} 
	}
	/**
	 * Makes every descendant visible and marks each one open. Calling getView restyles each child
	 * along the way.
	 */
	private void showDescendants(ListItem parent) {
		if (parent.getSubItems().size() > 0)
			for (Iterator iterator = parent.getSubItems().iterator(); iterator
					.hasNext();) {
				ListItem child = (ListItem) iterator.next();
				child.getView().setVisibility(View.VISIBLE);
				child.setExpanded(false);
				showDescendants(child);
			}
	}

	/**
	 * Hides every descendant and marks each one collapsed, the mirror of showDescendants.
	 */
	private void hideDescendants(ListItem parent) {
		if (parent.getSubItems().size() > 0) {
			for (Iterator iterator = parent.getSubItems().iterator(); iterator
					.hasNext();) {
				ListItem child = (ListItem) iterator.next();
				child.getView().setVisibility(View.GONE);
				child.setExpanded(true);
				hideDescendants(child);
			}
		}
	}

	/**
	 * Shows the sub-items of a row that is not collapsed, and recurses only into children that are
	 * not collapsed, so a collapsed branch stays hidden when an ancestor opens.
	 */
	private void showExpandedChildren(ListItem parent) {
		if (parent.getSubItems().size() > 0)
			for (Iterator iterator = parent.getSubItems().iterator(); iterator
					.hasNext();) {
				ListItem child = (ListItem) iterator.next();
				ListItem p = child.getParentItem();

				if ((child.getParentItem() != null) && (!p.isExpanded())) {
					child.getView().setVisibility(View.VISIBLE);
					p.setExpanded(false);
				}
				if (!child.isExpanded())
					showExpandedChildren(child);
			}
	}

	/**
	 * Hides every sub-item of parent and recurses only into children that are not collapsed; the
	 * sub-items of collapsed children are left as they are.
	 */
	private void hideChildren(ListItem parent) {
		for (Iterator iterator = parent.getSubItems().iterator(); iterator
				.hasNext();) {
			ListItem child = (ListItem) iterator.next();
			child.getView().setVisibility(View.GONE);
			if (!child.isExpanded())
				hideChildren(child);
		}
	}

	/**
	 * Applies a resolved style to the row's parts: padding, divider, background (with the gradient
	 * added by applyRowStyle), per-column width and alignment, then gravity. Cells must already be
	 * in the cells list for the column attributes to reach them.
	 */
	@Override
	protected void applyStyle(StyleMap defaultStyle) {
		LayoutUtils.applyPadding(this.contentRow, defaultStyle);
		LayoutUtils.applyDividerStyle(this.divider, defaultStyle);
		applyRowStyle(defaultStyle);
		applyColumnWidths(defaultStyle);
		applyColumnValign(defaultStyle);
		LayoutUtils.applyGravityStyle(this.contentRow, defaultStyle);
	}

	/**
	 * Only children with alignHint "accessory" are taken. In BUTTON mode, a ButtonComponent loses
	 * its text and, when it has style attributes, gets the arrow drawable as its background. The
	 * previous control is hidden rather than removed. accessoryView must already exist from
	 * setAccessory.
	 */
	public void addAccessory(BaseWidget childWidget, String alignHint) {
		if ("accessory".equalsIgnoreCase(alignHint)) {
			if ((CheckStyle.BUTTON.equals(this.accessoryType))
					&& ((childWidget instanceof ButtonComponent))) {
				ButtonComponent buttonItem = (ButtonComponent) childWidget;
				buttonItem.setText("");
				if (!LayoutUtils.isStyleEmpty(buttonItem.getAttributes()))
					buttonItem.getContentView().setBackgroundResource(
							R.drawable.imag_list_item_btn_arrow);

			}
			if (getAccessoryControl() != null)
				getAccessoryControl().setVisibility(View.GONE);
			setAccessoryControl(childWidget.getView());

			this.accessoryView.addView(getAccessoryControl(),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Only stores the cell; attachCells places it in the row. A cell is focusable and clickable
	 * only when it has a background attribute; otherwise it leaves clicks and focus to contentRow.
	 * When an image is present, the cell gets a left margin of 5.
	 */
	public void addCell(LinkButton link) {
		if (link != null) {
			if (this.imageSource != null) {
				link.setAttributesFromString("margin-left:5;");
			}
			if (link.getAttributes().get("background") != null) {
				link.getLayout().setFocusable(true);
				link.getLayout().setClickable(true);
			} else {
				link.getLayout().setFocusable(false);
				link.getLayout().setClickable(false);
			}

			this.cells.add(link);
		}
	}

	/**
	 * HtmlTextField children get default text styles based on how many views contentRow already
	 * holds. That count includes any cells already attached, so call order changes the result.
	 * With an image, the first text sees count 1 with an ImageView at 0 and gets black 16; after
	 * that the column exists, so later texts see count 2 and get #8094A3 at size 14. Without an
	 * image, the first text sees count 0 (black 16), and the next sees the column alone (#8094A3,
	 * 14).
	 */
	@Override
	public void addChild(BaseWidget childWidget) {
		if (childWidget != null) {
			this.childItems.add(childWidget);
			childWidget.setListener(this);

			if ((childWidget instanceof HtmlTextField)) {
				if (this.contentRow.getChildCount() == 0)
					childWidget.setAttributesFromString("color:black; font-size:16;");
				else if (this.contentRow.getChildCount() == 1) {
					if ((this.contentRow.getChildAt(0) instanceof ImageView))
						childWidget.setAttributesFromString("color:black; font-size:16;");
					else
						childWidget.setAttributesFromString("color:#8094A3; font-size:14;");
				} else if (this.contentRow.getChildCount() == 2) {
					if ((this.contentRow.getChildAt(0) instanceof ImageView))
						childWidget.setAttributesFromString("color:#8094A3; font-size:14;");
				}

				childWidget.getView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}

			if (this.imageSource != null) {
				childWidget.setAttributesFromString("margin-left:10;");
			}

			LayoutUtils.addWidget(getContentColumn(),childWidget);
		}
	}
	
	/**
	 * Appends each cell's view at full size in list order. The views must not already have a
	 * parent, so call this once.
	 */
	public void attachCells() {
		for (Iterator iterator = this.cells.iterator(); iterator.hasNext();) {
			LinkButton link = (LinkButton) iterator.next();
			this.contentRow.addView(link.getView(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		}
	}

	/**
	 * Parses corners as 1, 2 or 4 space-separated integers. A value below 1 is raised to 1, and
	 * each is then reduced by one, so every radius is at least 0. For example, corners "9 12" on
	 * the last row give corner-radius "0 11". Middle rows ignore defaultPadding and always get
	 * padding 10 and a divider. Any other token count sets nothing, and a non-numeric token throws
	 * NumberFormatException.
	 */
	public void applyPadding(String defaultPadding, String corners,
			float[] cornerRadii) {
		StringTokenizer tokenizer = new StringTokenizer(corners.trim(), " ");
		int count = tokenizer.countTokens();
		int first;
		int second;
		int third;
		int forth;
		String a;
		String b;
		String c;
		String d;
		
		if (count == 1) {
			String value = null;
			if (tokenizer.hasMoreTokens())
				value = tokenizer.nextToken();
			// countTokens returned 1 here, so value is set before it is parsed.
			first = Integer.valueOf(value).intValue();

			if (first - 1 < 0)
				first = 1;
			if (isFirst() && isLast())
			{
				setAttributesFromString("background:null,"+gradientColor+"; padding:" + defaultPadding + ";corner-radius:" + (first - 1) + ";");
			}
			else if (isLast()) {
				setAttributesFromString("background:null,"+gradientColor+"; padding:" + defaultPadding+ ";corner-radius:0 " + (first - 1) + ";");
			}
			else if (isFirst()) {
				setAttributesFromString("background:null,"+gradientColor+"; padding:" + defaultPadding+ ";corner-radius:" + (first - 1) + " 0;divider-border:1 #ABABAB;");
			}
			else {
				setAttributesFromString("background:null,"+gradientColor+"; padding:10; divider-border:1 #ABABAB;");
			}
		}
		else if (count == 2) {
			a = null;
			b = null;
			if (tokenizer.hasMoreTokens())
				a = tokenizer.nextToken();
			if (tokenizer.hasMoreTokens())
				b = tokenizer.nextToken();

			first = Integer.valueOf(a).intValue();
			second = Integer.valueOf(b).intValue();
			
			if (first - 1 < 0)
				first = 1;
			if (second - 1 < 0)
				second = 1;
			if (isFirst() && isLast()) {
				setAttributesFromString("background:null,"+gradientColor+"; padding:" + defaultPadding+ ";corner-radius:" + (first - 1) + " " + (second - 1) + ";");
			}
			else if (isLast()) {
				setAttributesFromString("background:null,"+gradientColor+"; padding:" + defaultPadding+ ";corner-radius:0 " + (second - 1) + ";");
			}
			else if (isFirst()) {
				setAttributesFromString("background:null,"+gradientColor+"; padding:" + defaultPadding+ ";corner-radius:" + (first - 1) + " 0;divider-border:1 #ABABAB;");
			}
			else
				setAttributesFromString("background:null,"+gradientColor+"; padding:10; divider-border:1 #ABABAB;");
		}
		else if (count == 4) {
			a = null;
			b = null;
			c = null;
			d = null;
			if (tokenizer.hasMoreTokens())
				a = tokenizer.nextToken();
			if (tokenizer.hasMoreTokens())
				b = tokenizer.nextToken();
			if (tokenizer.hasMoreTokens())
				c = tokenizer.nextToken();
			if (tokenizer.hasMoreTokens())
				d = tokenizer.nextToken();

			first = Integer.valueOf(a).intValue();
			second = Integer.valueOf(b).intValue();
			third = Integer.valueOf(c).intValue();
			forth = Integer.valueOf(d).intValue();
			
			if (first - 1 < 0)
				first = 1;
			if (second - 1 < 0)
				second = 1;
			if (third - 1 < 0)
				third = 1;
			if (forth - 1 < 0)
				forth = 1;
			if (isFirst() && isLast()) {
				setAttributesFromString("background:null,"+gradientColor+"; padding:" + defaultPadding + ";corner-radius:" + (first - 1) + " " + (second - 1) + " "+ (third - 1) + " " + (forth - 1) + ";");
			}
			else if (isLast()) {
				// For four radii, the last row keeps only the third and fourth and the first row
				// keeps only the first and second, each padded with zeros.
				setAttributesFromString("background:null,"+gradientColor+"; padding:" + defaultPadding+ ";corner-radius:0 0 " + (third - 1) + " "+ (forth - 1) + ";");
			}
			else if (isFirst()) {
				setAttributesFromString("background:null,"+gradientColor+"; padding:" + defaultPadding+ ";corner-radius:" + (first - 1) + " "+ (second - 1) + " 0 0;divider-border:1 #ABABAB;");
			}
			else
				setAttributesFromString("background:null,"+gradientColor+"; padding:10; divider-border:1 #ABABAB;");
		}
	}

	/**
	 * Attaches the accessory but, unlike getView, neither resets the static templates nor restyles
	 * the row.
	 */
	public View getContainer() {
		attachAccessory();
		return this.container;
	}

	/**
	 * Every call rewrites gradientColor and all shared templates from this row's gradientEnabled
	 * and then restyles the row. With "false", the gradient becomes the text "null", giving
	 * backgrounds such as "null,null". The expansion methods call getView on children, so
	 * expanding or collapsing also restyles them and resets the statics.
	 */
	@Override
	public View getView() {
		attachAccessory();
		if("false".equals(gradientEnabled)){
			ListItem.gradientColor = "null"; 
			ListItem.bothCornersStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; corner-radius:9 9;display:display;");
			ListItem.topLeftCornerStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; corner-radius:9 0; divider-border:1 #ABABAB;display:display;");
			ListItem.topRightCornerStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; corner-radius:0 9;display:display;");
			ListItem.dividedStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; divider-border:1 #ABABAB;display:display;");
			ListItem.dividedDefaultStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; divider-border:1 #ABABAB;display:display;");
			ListItem.plainStyle = new StyleMap("padding:10;display:display;");
			ListItem.emptyStyle=new StyleMap("");
		}
		else{
			ListItem.gradientColor = "gradient(#058AF4 #0375ED #015EE6)"; 
			ListItem.bothCornersStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; corner-radius:9 9;display:display;");
			ListItem.topLeftCornerStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; corner-radius:9 0; divider-border:1 #ABABAB;display:display;");
			ListItem.topRightCornerStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; corner-radius:0 9;display:display;");
			ListItem.dividedStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; divider-border:1 #ABABAB;display:display;");
			ListItem.dividedDefaultStyle = new StyleMap("background:null,"+gradientColor+"; padding:10; divider-border:1 #ABABAB;display:display;");
			ListItem.plainStyle = new StyleMap("padding:10;display:display;");
			ListItem.emptyStyle=new StyleMap("");
		}
		applyBackgroundStyle();
		return this.container;
	}

	public void setClickTarget(String url) {
		this.clickTarget = url;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setParentGroup(ListPanel parent) {
		this.parentGroup = parent;
	}

	public void setAccessoryControl(View accessoryControl) {
		this.accessoryControl = accessoryControl;
	}

	public void setParentItem(ListItem parentItem) {
		this.parentItem = parentItem;
	}

	/**
	 * For "a,b", a is stored as normalImage and b as alternateImage. b is shown only if
	 * initiallyExpanded is already "true", so setInitiallyExpanded must run first for that to take
	 * effect. A single value is shown as given. The new view goes in at index 0 of contentRow,
	 * ahead of everything else. A "gif" extension in any case creates a GifView registered with
	 * the host; anything else creates an ImageView.
	 */
	public void setImage(String imageUrl) {
		if (StringUtils.isNotEmpty(imageUrl)) {
			String imageName;
			if (imageUrl.contains(",")) {
				StringTokenizer tokenizer = new StringTokenizer(imageUrl.trim(), ",");
				String defaultName = null;
				String alternateName = null;
				if (tokenizer.hasMoreTokens())
					defaultName = tokenizer.nextToken();
				this.normalImage = defaultName;
				if (tokenizer.hasMoreTokens())
					alternateName = tokenizer.nextToken();
				this.alternateImage = alternateName;

				if ("true".equals(this.initiallyExpanded)) {
					this.imageSource = alternateName;
					imageName = this.imageSource;
				} else {
					this.imageSource = defaultName;
					imageName = this.imageSource;
				}
			} else {
				this.imageSource = imageUrl;
				imageName = this.imageSource;
			}
			imageName=imageName.trim();
			String extension = FileUtils.getExtension(imageName);
			if ("gif".equalsIgnoreCase(extension)) {
				gifView=new GifView(this.context,null,imageView);
				host.addGifView(gifView);
				gifView.setKeepScreenOn(true);
				this.contentRow.addView(gifView, 0,
						new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
				showGif(imageName);
			} else {
				imageView = new ImageView(this.context);
				this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				this.contentRow.addView(this.imageView, 0,
						new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
				showImage(imageName);
			}
		}
	}

	/**
	 * Inflates a fresh accessory layout on every call and matches the type ignoring case.
	 * Checkmark and radiomark controls become clickable with their own listener only if sub-items
	 * already exist, so addSubItem calls should come first. An unknown type still replaces
	 * accessoryView but leaves accessoryType and the control unchanged.
	 */
	public void setAccessory(String type) {
		if (StringUtils.isEmpty(type))
			return;
		View inflater = View.inflate(this.context,R.layout.list_item_accessory, null);
		this.accessoryView = ((LinearLayout) inflater);
		if ("indicator".equalsIgnoreCase(type)) {
			this.accessoryType = CheckStyle.INDICATOR;
			setAccessoryControl(this.accessoryView.findViewById(R.id.list_item_indicator));
		} else if ("button".equalsIgnoreCase(type)) {
			this.accessoryType = CheckStyle.BUTTON;
			setAccessoryControl(this.accessoryView.findViewById(R.id.list_item_button));
		} else if ("checkmark".equalsIgnoreCase(type)) {
			this.accessoryType = CheckStyle.CHECKMARK;
			setAccessoryControl(this.accessoryView.findViewById(R.id.list_item_checkmark));
			if ((getSubItems() != null) && (getSubItems().size() > 0)) {
				getAccessoryControl().setClickable(true);
				getAccessoryControl().setFocusable(false);
				getAccessoryControl().setOnClickListener(
						new ItemRemoveListener(this));
			} else {
				accessoryControl.setClickable(false);
			}
		} else if ("radiomark".equalsIgnoreCase(type)) {
			this.accessoryType = CheckStyle.RADIOMARK;
			setAccessoryControl(this.accessoryView.findViewById(R.id.list_item_radiomark));
			if ((getSubItems() != null) && (getSubItems().size() > 0)) {
				getAccessoryControl().setClickable(true);
				getAccessoryControl().setFocusable(false);
				getAccessoryControl().setOnClickListener(
						new ItemOpenListener(this));
			} else {
				accessoryControl.setClickable(false);
			}
		}
		if (getAccessoryControl() != null)
			getAccessoryControl().setVisibility(View.VISIBLE);
	}

	/**
	 * Links in both directions: the new row's parentItem points back here, which the padding,
	 * uncheck and expansion logic depend on.
	 */
	public void addSubItem(ListItem listItem) {
		getSubItems().add(listItem);
		listItem.setParentItem(this);
	}

	/**
	 * Builds the views for instances created through the no-argument constructor, after the base
	 * class has set up its state.
	 */
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initViews();
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * "true" or "checked" in any case checks the row; any other value, including null, unchecks
	 * it.
	 */
	public void setCheckedValue(String checked) {
		if (("true".equalsIgnoreCase(checked))
				|| ("checked".equalsIgnoreCase(checked)))
			setChecked(true);
		else
			setChecked(false);
	}

	public void setTarget(String target) {
		this.target = target;
	}
	
	/**
	 * "t" in any case selects TABLE; every other value, including null, selects Y.
	 */
	public void setLayoutType(String layout) {
		if ("t".equalsIgnoreCase(layout))
			this.layoutType = ViewType2.TABLE;
		else
			this.layoutType =ViewType2.Y;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setClickFrame(String clickFrame) {
		this.clickFrame = clickFrame;
	}

	public void setConfirmMessage(String confirmMessage) {
		this.confirmMessage = confirmMessage;
	}

	public void setOnClickHandler(String onClickHandler) {
		this.onClickHandler = onClickHandler;
	}
	
	/**
	 * Takes effect at the next getView, which also resets the shared templates for every row.
	 */
	public void setGradientEnabled(String gradientEnabled)
	{
		this.gradientEnabled=gradientEnabled;
	}
	public String getClickTarget() {
		return this.clickTarget;
	}

	public ListItem getParentItem() {
		return this.parentItem;
	}
	
	public List getSubItems() {
		return this.subItems;
	}
	
	public List getCells()
	{
		return this.cells;
	}
	
	public ListPanel getParentGroup() {
		return this.parentGroup;
	}
	
	public View getAccessoryControl() {
		return this.accessoryControl;
	}
	
	public String getTarget() {
		return this.target;
	}

	public boolean isFirst() {
		return this.index == 0;
	}
	
	public void removeDivider(){
		
		this.container.removeView(divider);
	}

	/**
	 * Asks the parent group on every call, so a row without a parent group throws
	 * NullPointerException here; applyPadding and the GROUP templates reach this.
	 */
	public boolean isLast() {
		return this.index == this.parentGroup.buildLayout() - 1;
	}

	public boolean isChecked() {
		return this.checked;
	}
	
	public String getKey() {
		return this.key;
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	public String getImageSource() {
		return this.imageSource;
	}

	public String getClickFrame() {
		return this.clickFrame;
	}

	public String getConfirmMessage() {
		return this.confirmMessage;
	}

	/**
	 * setInitiallyExpanded calls this, so sub-items must be added before it for their visibility
	 * to be set. "true" hides every descendant and marks all of them collapsed; any other value
	 * shows all of them and marks them open.
	 */
	public void applyInitialExpansion() {
		if ("true".equals(this.initiallyExpanded)) {
			setExpanded(true);
			for (Iterator iterator = getSubItems().iterator(); iterator
					.hasNext();) {
				ListItem child = (ListItem) iterator.next();
				child.getView().setVisibility(View.GONE);
				child.setExpanded(true);
				hideDescendants(child);
			}
		} else {
			setExpanded(false);
			for (Iterator iterator = getSubItems().iterator(); iterator
					.hasNext();) {
				ListItem child = (ListItem) iterator.next();
				child.getView().setVisibility(View.VISIBLE);
				child.setExpanded(false);
				showDescendants(child);
			}
		}
	}

	/**
	 * CHECKMARK flips this row, pushes the new state to all descendants, and when the result is
	 * unchecked clears the parent and then every ancestor. Checking a row never checks its parent.
	 * RADIOMARK acts only when the row is unchecked: it checks this row and calls uncheckRadio on
	 * every other child of the parent group, all cast to ListItem.
	 */
	public void toggleCheck() {
		if (CheckStyle.CHECKMARK.equals(this.accessoryType)) {
			this.checked = (!this.checked);
			((CheckBox) this.accessoryControl).setChecked(this.checked);
			for (Iterator iterator = getSubItems().iterator(); iterator
					.hasNext();) {
				ListItem child = (ListItem) iterator.next();
				CheckBox checkBox = (CheckBox) child.getAccessoryControl();
				if (checkBox != null)
					checkBox.setChecked(this.checked);
				child.setChecked(this.checked);
				checkDescendants(child);
			}

			if ((getParentItem() != null) && (!isCheckedFlag())) {
				CheckBox checkBox = (CheckBox) getParentItem()
						.getAccessoryControl();
				if (checkBox != null)
					checkBox.setChecked(false);
				getParentItem().setChecked(false);
				uncheckParent(getParentItem());
			}
		} else if (CheckStyle.RADIOMARK.equals(this.accessoryType)
				&& (!this.checked)) {
			this.checked = true;
			((RadioButton) this.accessoryControl).setChecked(true);

			if (this.parentGroup != null) {
				ListPanel group = this.parentGroup;
				List children = group.getChildren();
				for (Iterator iterator = children.iterator(); iterator
						.hasNext();) {
					ListItem oldSelection = (ListItem) iterator.next();
					if (!oldSelection.equals(this))
						oldSelection.uncheckRadio();
				}
			}
		}
	}

	/**
	 * No effect unless the accessory is a radiomark.
	 */
	public void uncheckRadio() {
		if (CheckStyle.RADIOMARK.equals(this.accessoryType)) {
			this.checked = false;
			((RadioButton) getAccessoryControl()).setChecked(false);
		}
	}
	
	/**
	 * Sets visibility immediately, so call it after the sub-items have been added.
	 */
	public void setInitiallyExpanded(String initiallyExpanded) {
		this.initiallyExpanded = initiallyExpanded;
		applyInitialExpansion();
	}

	/**
	 * A "url:" prefix is removed and the rest is resolved against the host page URL, then loaded
	 * through the cache or a background thread. Other names containing "/" are used as paths; bare
	 * names are looked up under the resource path. Decoded bitmaps are cached under the absolute
	 * path. imageView must exist, which means setImage took the non-GIF branch.
	 */
	public void showImage(String name) {
		ImageCache imageCache = ImageCacheManager.getInstance();
		if (name.startsWith("url:")) {
			String url = this.host.getUrl();
			String imageUrl = UrlResolver.resolve(url,name.replace("url:", ""));
			loadImage(this.host, imageView, imageUrl);
		} else {
			String absoluteFilePath;
			if (name.contains("/"))
				absoluteFilePath = name;
			else
				absoluteFilePath = PathUtils.getResPath(this.context) + name;
			
			Bitmap cacheImage = imageCache.get(absoluteFilePath);
			if (cacheImage != null)
				imageView.setImageBitmap(cacheImage);
			else {
				Bitmap image = BitmapFactory.decodeFile(absoluteFilePath);
				imageView.setImageBitmap(image);
				imageCache.put(absoluteFilePath, image);
			}
		}
	}
	
	/**
	 * Same path rules as showImage. If the file cannot be opened, a second attempt uses the
	 * resource path with the name prepended, which differs from the first attempt only when the
	 * name contains "/".
	 */
	public void showGif(String name) {
		if (name.startsWith("url:")) {
			String url = this.host.getUrl();
			String imageUrl = UrlResolver.resolve(url,name.replace("url:", ""));
			loadGif(this.host, gifView, imageUrl);
		} else {
			String absoluteFilePath;
			if (name.contains("/"))
				absoluteFilePath = name;
			else
				absoluteFilePath = PathUtils.getResPath(this.context) + name;
			FileInputStream fis=null;
			try {
				fis=new FileInputStream(absoluteFilePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (fis!=null){
				gifView.setGifImage(fis,false); 
			}else{
				try {
					fis=new FileInputStream(PathUtils.getResPath(this.context)+name);
					gifView.setGifImage(fis,false); 
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				
			}
				
		}
	}
	/**
	 * Goes through getContentColumn, so the column is created here if it does not exist yet.
	 */
	public void removeChild(BaseWidget child) {
		this.childItems.remove(child);
		LayoutUtils.removeWidget(getContentColumn(), child);
	}
	/**
	 * Read by sub-items when they style themselves, so set it before their getView runs.
	 */
	public void setPaddingValue(String paddingValue) {
		this.paddingValue = paddingValue;
	}

	public String getPaddingValue() {
		return this.paddingValue;
	}

	/**
	 * Order: expansion toggles first. Then, only for a row with no sub-items, checking toggles.
	 * Last comes the click action, which is skipped when a non-blank confirm message is declined.
	 */
	public void onSelect() {
		toggleExpansion();
		if ((getSubItems() == null) || (getSubItems().size() <= 0))
			toggleCheck();
		if (StringUtils.isNotBlank(this.confirmMessage)) {
			if (this.host.confirm(this.confirmMessage))
				handleClick();
		} else {
			handleClick();
		}
	}
	
	/**
	 * When the row is open (flag false), this hides each child and every branch below that is not
	 * collapsed, shows alternateImage, and marks the row collapsed. When the row is collapsed, it
	 * shows the children and their open branches, shows normalImage, and marks the row open.
	 */
	public void toggleExpansion() {
		if (!isExpanded()) {
			for (Iterator iterator = getSubItems().iterator(); iterator
					.hasNext();) {
				ListItem child = (ListItem) iterator.next();
				child.getView().setVisibility(View.GONE);
				hideChildren(child);
			}
			if (isExpanded()) {
				if (StringUtils.isNotEmpty(this.normalImage)) {
					showIcon(this.normalImage);
				}
			} else if (StringUtils.isNotEmpty(this.alternateImage)) {
				showIcon(this.alternateImage);
			}
			setExpanded(true);
		} else {
			for (Iterator iterator = getSubItems().iterator(); iterator
					.hasNext();) {
				ListItem child = (ListItem) iterator.next();
				child.getView().setVisibility(View.VISIBLE);

				showExpandedChildren(child);
			}
			if (!isExpanded()) {
				if (StringUtils.isNotEmpty(this.alternateImage)) {
					showIcon(this.alternateImage);
				}
			} else if (StringUtils.isNotEmpty(this.normalImage)) {
				showIcon(this.normalImage);
			}
			setExpanded(false);
		}	
	}

	/**
	 * Reuses whichever view setImage created, so once a GifView exists, every icon name goes to
	 * the GIF loader.
	 */
	private void showIcon(String name) {
		if (this.gifView != null)
			showGif(name);
		else
			showImage(name);
	}
}
