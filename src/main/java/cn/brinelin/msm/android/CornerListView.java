package cn.brinelin.msm.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list drawn as a white panel with rounded corners, as the search results show.
 */
public class CornerListView extends ListView {

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable panel = new GradientDrawable();
		panel.setColor(Color.WHITE);
		panel.setStroke(1, Color.LTGRAY);
		panel.setCornerRadius(10);
		setBackgroundDrawable(panel);
	}
}
