/*
 * List adapter for the upload queue. It inflates upload_item rows, caches their child views in a
 * ViewHolder stored as the row tag, and fills each row from the UploadItem at that position.
 * Waiting and running uploads show only a status line; failed uploads also show retry and delete
 * buttons wired to that item and position.
 */
package cn.brinelin.msm.application;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.brinelin.wanhuzhsh.a00000100.R;

import java.util.List;

public class UploadListAdapter extends BaseAdapter {

	List items;

	private LayoutInflater inflater;

	RequestManager manager;

	public UploadListAdapter(List items, LayoutInflater inflater, RequestManager manager) {
		this.items = items;
		this.inflater = inflater;
		this.manager = manager;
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
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the holder stored in its tag, so findViewById runs only when a row
		// is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.upload_item, null);
			holder = new ViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.upload_name);
			holder.message = (TextView) convertView.findViewById(R.id.upload_status);
			// The holder's pauseButton is the view with id upload_retry and serves as the retry
			// button.
			holder.pauseButton = (Button) convertView.findViewById(R.id.upload_retry);
			holder.cancelButton = (Button) convertView.findViewById(R.id.upload_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UploadItem item = (UploadItem) items.get(position);
		holder.title.setText(item.getDisplayName());
		switch (item.getStatus()) {
		case WAIT:
			holder.message.setText("准备上传");
			// Hiding the buttons matters on recycled rows, because a row that last showed a
			// failure still has retry and delete listeners attached, and an invisible view takes
			// no clicks.
			holder.pauseButton.setVisibility(View.INVISIBLE);
			holder.cancelButton.setVisibility(View.INVISIBLE);
			break;
		case START:
			holder.message.setText("正在上传");
			holder.pauseButton.setVisibility(View.INVISIBLE);
			holder.cancelButton.setVisibility(View.INVISIBLE);
			break;
		case FAILURE:
			holder.message.setText("上传失败");
			holder.pauseButton.setVisibility(View.VISIBLE);
			holder.cancelButton.setVisibility(View.VISIBLE);
			// Listeners are made anew on each bind, so a recycled row acts on its current item and
			// position rather than the one it showed before.
			holder.pauseButton.setOnClickListener(new RetryClickListener(this, holder, item));
			holder.cancelButton.setOnClickListener(new DeleteClickListener(this, position));
		}
		return convertView;
	}
}
