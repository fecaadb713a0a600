/*
 * List adapter that shows each entry of SearchActivity's results list as text in a searchitem row,
 * using the position as the item id. A row is inflated and tagged with a new TextViewHolder only
 * when no convertView is passed in; a recycled row reuses its tag.
 */
package cn.brinelin.msm.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brinelin.wanhuzhsh.a00000100.R;

class SearchResultAdapter extends BaseAdapter {
	final SearchActivity activity;
	/**
	 * Holds whichever holder was bound last; each getView call replaces it before use.
	 */
	TextViewHolder holder;
	SearchResultAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.results.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.searchitem, null);
			holder = new TextViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.searchText);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// Each results entry must be a CharSequence, or this cast throws ClassCastException.
		CharSequence text = (CharSequence)activity.results.get(position);
		holder.textView.setText(text);
		return convertView;
	}

}
