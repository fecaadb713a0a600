package cn.brinelin.msm.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the items of a popup menu, in the order of its list.
 */
class PopupAdapter extends BaseAdapter {

	final PopupMenuElement owner;

	PopupAdapter(PopupMenuElement owner) {
		this.owner = owner;
	}

	public int getCount() {
		return owner.items.size();
	}

	public Object getItem(int position) {
		return owner.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return ((PageBodyParser) owner.items.get(position)).getView();
	}
}
