package cn.brinelin.msm.application;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Rows of FileItem entries; each row is the view the entry builds.
 */
class FileListAdapter extends BaseAdapter {
	final List items;

	FileListAdapter(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ((FileItem) items.get(position)).createView();
	}
}
