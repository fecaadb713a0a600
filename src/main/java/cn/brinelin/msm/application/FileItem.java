/*
 * Holds one file-list entry's name, folder flag and display size, and builds a row view for it.
 * Callers set the name and folder flag and call formatSize before createView, because createView
 * reads all three fields as they stand. If formatSize is skipped, the size line shows empty.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.media.LayoutUtils;

import cn.brinelin.wanhuzhsh.a00000100.R;

class FileItem {
	private String name;

	private String sizeText;

	private boolean folder;

	private Context context;

	public FileItem(Context context) {
		this.context = context;
	}

	/**
	 * Sizes above 1,048,576 bytes become whole megabytes and the rest become whole kilobytes, both
	 * rounded. For example, 1536 gives "2K", 3,145,728 gives "3M", exactly 1,048,576 gives
	 * "1024K", anything from 1 to 511 gives "0K", and zero gives an empty string.
	 */
	public void formatSize(long value) {
		if (value == 0)
			sizeText = "";
		else if (value > 1024 * 1024)
			sizeText = String.valueOf(Math.round(value / (1024 * 1024.0))) + "M";
		else
			sizeText = String.valueOf(Math.round(value / 1024.0)) + "K";
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFolder(boolean isFolder) {
		this.folder = isFolder;
	}

	public boolean isFolder() {
		return folder;
	}

	public String getName() {
		return name;
	}

	public View createView() {
		TableLayout table = new TableLayout(context);
		// Column 1 holds the name and size block, so stretching it lets the text take whatever
		// width the icon leaves.
		table.setColumnStretchable(1, true);
		TableRow row = new TableRow(context);
		ImageView imageView = new ImageView(context);
		if (folder)
			imageView.setImageResource(R.drawable.foler);
		else
			imageView.setImageResource(R.drawable.file);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		row.addView(imageView);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.LEFT);
		LayoutUtils.applyPadding((View) layout, "10 0 0 0");
		TextView nameView = new TextView(context);
		nameView.setText(name);
		layout.addView(nameView);
		TextView sizeView = new TextView(context);
		sizeView.setText(sizeText);
		layout.addView(sizeView);
		row.addView(layout);
		table.addView(row);
		return table;
	}
}
