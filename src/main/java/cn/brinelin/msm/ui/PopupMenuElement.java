/*
 * Popup menu widget. init inflates the popup_app_operation layout, finds its popup_menu_list
 * ListView and wraps the layout in a focusable PopupWindow, wiring dismissal and item clicks to
 * listeners that receive this element. Items are gathered with addItem, and createPopup binds a
 * new PopupAdapter to the list and returns the window without showing it. The menu adds no view to
 * the page: addChild ignores children and getView returns a new empty LinearLayout on each call.
 */
package cn.brinelin.msm.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.brinelin.msm.application.DeviceInfo;
import app.media.LayoutUtils;
import cn.brinelin.wanhuzhsh.a00000100.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuElement extends BaseWidget implements ChildContainer {

	private LinearLayout container;
	private ListView listView;
	/**
	 * Raw list of PageBodyParser entries, returned as the same list by getItems.
	 */
	List items = new ArrayList();
	private PopupAdapter adapter;
	PopupWindow popupWindow;
	private ImageView indicatorView;

	public PopupMenuElement() {
	}

	public PopupMenuElement(PageController pageContext) {
		super(pageContext);
		init();
	}

	private void init() {
		setContainer((LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.popup_app_operation, null));
		setListView((ListView) getContainer()
				.findViewById(R.id.popup_menu_list));
		int width = DeviceInfo.getInstance().getScreenWidth();
		// Half the screen width, e.g. 1080 px gives 540; the height wraps the list.
		popupWindow = new PopupWindow(getContainer(), width / 2,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// 0xffffff has an alpha of 0, so the background is transparent.
		ColorDrawable dw = new ColorDrawable(0xffffff);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		getListView().setOnItemClickListener(new PopupItemClickListener(this));
	}

	public void setIndicatorView(ImageView arg) {
		indicatorView = arg;
	}

	public void setContainer(LinearLayout linearLayout) {
		container = linearLayout;
	}

	public void setListView(ListView v) {
		listView = v;
	}

	public void addItem(PageBodyParser operateBean) {
		items.add(operateBean);
	}

	@Override
	protected void applyStyle(StyleMap style) {
		LayoutUtils.applyViewStyle((View) container, style);
	}

	@Override
	public void addChild(BaseWidget widget) {
		// do nothing
	}

	@Override
	public View getView() {
		return new LinearLayout(context);
	}

	public PopupWindow createPopup() {
		adapter = new PopupAdapter(this);

		getListView().setAdapter(adapter);
		getListView().requestFocus();
		return popupWindow;
	}

	public List getItems() {
		return items;
	}

	public ListView getListView() {
		return listView;
	}

	public View getContainer() {
		return container;
	}

	public ImageView getIndicatorView() {
		return indicatorView;
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();

	}

}
