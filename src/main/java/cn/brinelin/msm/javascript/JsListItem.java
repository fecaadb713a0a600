/*
 * Exposes a list row to Rhino scripts as the "ListItem" class, mapping script properties onto the
 * ListItem base. Items can nest. jsFunction_addItem puts a child row directly into the owning
 * list's children and container layout, right after this row and all of its descendants. It also
 * adds the parent's indent to the child's. The two counter fields are scratch state for that
 * insertion: they are filled by the recursive helpers and reset at the end of each call.
 */
package cn.brinelin.msm.javascript;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinelin.msm.ui.text.StringUtils;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ListItem;
import cn.brinelin.msm.ui.ListPanel;

import java.util.List;

import app.media.ViewHelper;

public class JsListItem extends ListItem {
    int viewCount;
    int childCount;

	private void setIndent(String value) {
		setPaddingValue(value);
	}

	/**
	 * viewCount rises before each insert, walking depth-first, so the views land one after another
	 * just past i1; with i1 = 6 and two sub-items they go to 7 and 8.
	 */
	private void addViewsRecursive(LinearLayout parent, List subItems, int i1) {
		for (int i = 0; i < subItems.size(); i++) {
			ListItem subItem = (ListItem) subItems.get(i);
			viewCount++;
			parent.addView(subItem.getView(), viewCount + i1);
			if (subItem.getSubItems().size() > 0) {
				addViewsRecursive(parent, subItem.getSubItems(), i1);
			}
		}
	}

	/**
	 * Only a NativeObject argument is read. The setters with an instanceof check ignore values that are
	 * not strings.
	 */
	private void applyAttributes(Object a) {
		if (a instanceof NativeObject) {
			NativeObject am = (NativeObject) a;
			jsSet_id(ViewHelper.getString(am, "id"));
			jsSet_style(ViewHelper.getString(am, "style"));
			jsSet_confirm(ViewHelper.getString(am, "confirm"));

			jsSet_target(ViewHelper.getString(am, "target"));
			jsSet_href(ViewHelper.getString(am, "href"));

			jsSet_icon(ViewHelper.getString(am, "icon"));

			jsSet_checked(ViewHelper.getString(am, "checked"));
			jsSet_value(ViewHelper.getString(am, "value"));

			setAccessory(ViewHelper.getString(am, "accessory"));
			setIndent(ViewHelper.getString(am, "indent"));
		}
	}

	// Counts all descendants of the given items.
	private void countChildren(List subItems) {
		for (int i = 0; i < subItems.size(); i++) {
			ListItem subItem = (ListItem)subItems.get(i);
			childCount++;
			if (subItem.getSubItems().size() > 0) {
				countChildren(subItem.getSubItems());
			}
		}
	}

	public static Object jsFunction_css(Context actionInfo, Scriptable actionArgs, Object[] args, Function funObj) {
		return ViewHelper.getOrSetProperty(actionArgs, args);
	}
	
	@Override
	public String getClassName() {
		return "ListItem";
	}

        public void jsConstructor(Object a) {
		super.jsConstructor();
		applyAttributes(a);
	}
	
	/**
	 * Rows are routed to addItem so they are placed inside the owning list, while any other widget
	 * becomes a plain child of this row.
	 */
	public void jsFunction_add(Object a) {
		if (a instanceof ListItem) {
			jsFunction_addItem(a);
		} else if (a instanceof BaseWidget) {
			super.addChild((BaseWidget) a);
		}
	}

	// Inserts the item as a child of this item, placed after this item and all of its descendants.
	public void jsFunction_addItem(Object a) {
		if (a instanceof ListItem) {
			ListItem item = (ListItem) a;
			ListPanel parentList = getParentGroup();
			item.setParentGroup(parentList);
	
			List l0 = parentList.getChildren();
			int i0 = 0;
			for (int i = 0; i < l0.size(); i++) {
				if (this == (ListItem) l0.get(i)) {
					i0 = i;
				}
			}
			
			LinearLayout parentLayout = parentList.getContainer();
			
			int indent = 0;
			String padding = getPaddingValue();
			
			item.setParentItem(this);
			String padding1 = item.getPaddingValue();
			
			// Paddings are parsed as integers and summed, so "10" and "5" give 15; text that is
			// not a number makes Integer.valueOf throw NumberFormatException.
			if (StringUtils.hasText(padding1) && StringUtils.hasText(padding)) {
				indent = Integer.valueOf(padding1) + Integer.valueOf(padding);
			} else {
				if (StringUtils.hasText(padding1) && !StringUtils.hasText(padding)) {
					indent = Integer.valueOf(padding1);
				} else if (!StringUtils.hasText(padding1) && StringUtils.hasText(padding)) {
					indent = Integer.valueOf(padding);
				}
			}
			
			Log.i("myIntent", "" + indent);
			item.setPaddingValue(indent + "");
			
			// A row that is itself nested starts its new child hidden.
			if (getParentItem() != null)
				item.getView().setVisibility(View.GONE);
	
			setExpanded(true);
	
			// Descendants are counted before addSubItem, so the new item is not counted. With this
			// row at index 2 and 3 descendants, the item goes to position 6.
			countChildren(getSubItems());
			Log.i("count", childCount+"--------------");
			l0.add((childCount) + i0 + 1, item);
	
			addSubItem(item);
			item.setIndex((childCount) + i0 + 1);
			// The view goes in at the same position as the list entry, so the container order
			// follows the children list.
			parentLayout.addView(item.getView(), (childCount) + i0 + 1);
	
			addViewsRecursive(parentLayout, item.getSubItems(), (childCount) + i0 + 1);
			
			// Reset so that the next insertion starts counting from zero instead of adding on to
			// this one.
			childCount = 0;
			viewCount = 0;
		}
	}
	
	public void jsFunction_remove(Object a) {
		if (a instanceof BaseWidget) {
			super.removeChild((BaseWidget) a);
		}
	}

	public boolean jsGet_checked() {
		return isChecked();
	}

	public boolean jsGet_collapsed() {
		return isExpanded();
	}
	
	public String jsGet_confirm() {
		return getConfirmMessage();
	}
	
	public String jsGet_href() {
		return getClickTarget();
	}
	
	public String jsGet_icon() {
		return getImageSource();
	}
	
	public String jsGet_id() {
		return getUrl();
	}
	
	public ListPanel jsGet_list() {
		return getParentGroup();
	}
	
	public String jsGet_style() {
		return getAttributesString();
	}
	
	public String jsGet_target() {
		return getClickFrame();
	}
	
	public String jsGet_value() {
		return getKey();
	}
	
	public void jsSet_checked(Object a) {
	    setCheckedValue(String.valueOf(a));
	}

	/**
	 * Strings and Booleans are both forwarded as text, so true becomes "true"; other types are
	 * ignored.
	 */
	public void jsSet_collapsed(Object a) {
		if (a instanceof String) {
			super.setInitiallyExpanded(String.valueOf(a));
		} else if (a instanceof Boolean) {
			super.setInitiallyExpanded(String.valueOf(a));
		}
	}
	
	public void jsSet_confirm(Object a) {
		if (a instanceof String) {
			setConfirmMessage(String.valueOf(a));
		}
	}
	
	public void jsSet_href(Object a) {
		if (a instanceof String) {
			setClickTarget(String.valueOf(a));
		}
	}
	
	public void jsSet_icon(Object a) {
		if (a instanceof String) {
			setImage(String.valueOf(a));
		}
	}
	
	/**
	 * Null is ignored, while any other value, numbers included, is stored as its string form.
	 */
	public void jsSet_id(Object a) {
		if (a != null) {
			setUrl(String.valueOf(a));
		}
	}
	
	public void jsSet_list(Object a) {
		if (a instanceof ListPanel) {
			super.setParentGroup((ListPanel) a);
		}
	}
	
	public void jsSet_style(Object a) {
		if (a instanceof String) {
			initAttributes(String.valueOf(a));
		}
	}
	
	public void jsSet_target(Object a) {
		if (a instanceof String) {
			setClickFrame(String.valueOf(a));
		}
	}
	
	public void jsSet_value(Object a) {
		if (a instanceof String) {
			setKey(String.valueOf(a));
		}
	}
}
