package cn.brinelin.msm.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import app.media.LayoutUtils;
import cn.brinelin.msm.ui.text.StringUtils;

/**
 * A grid of items (BadgeView) in a GridView, as tall as its rows so that it can sit in a scrolling
 * page. A tap runs the item; a long press runs its long-click script and marks it for removeItem.
 */
public class GridWidget extends BaseWidget {

	List items = new ArrayList();

	int removeIndex = -1;

	private GridView gridView;

	private int numColumns = 1;

	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return ((BadgeView) items.get(position)).getView();
		}
	};

	public GridWidget() {
	}

	public GridWidget(PageController host) {
		super(host);
		initView();
	}

	private void initView() {
		gridView = new GridView(context);
		gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		gridView.setNumColumns(numColumns);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickListener(this));
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	public void setNumColumns(String cols) {
		if (StringUtils.isNotBlank(cols)) {
			numColumns = Integer.parseInt(cols.trim());
			gridView.setNumColumns(numColumns);
		}
	}

	public void addItem(BadgeView item) {
		items.add(item);
		refresh();
	}

	/**
	 * Removes the item last long-pressed; nothing when there is none.
	 */
	public void removeItem() {
		if (removeIndex >= 0 && removeIndex < items.size()) {
			items.remove(removeIndex);
			removeIndex = -1;
			refresh();
		}
	}

	private void refresh() {
		adapter.notifyDataSetChanged();
		LayoutUtils.fitGridHeight(context, gridView, numColumns, 0);
	}

	@Override
	public View getView() {
		return gridView;
	}

	@Override
	protected void applyStyle(StyleMap style) {
		LayoutUtils.applyViewStyle(gridView, style);
	}

	@Override
	protected void jsConstructor() {
		super.jsConstructor();
		initView();
	}
}
