/*
 * Elastic scroll view for ScrollWidget. The parent class still processes every touch, but its
 * return value is discarded.
 */
package cn.brinelin.msm.ui;

import android.content.Context;
import android.view.MotionEvent;

class InnerElasticScrollView extends ElasticScrollView {
	final ScrollWidget owner;

	InnerElasticScrollView(ScrollWidget scrollWidget,
			Context c) {
		super(c);
		this.owner = scrollWidget;
	}

	// Always consumes the touch event
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return true;
	}

}
