/*
 * Touch listener on the gesture overlay that turns short taps into caret moves in ruled mode.
 * ACTION_DOWN records the time and position. On ACTION_UP within 800 ms, when the view is unlocked
 * and editable, the down point is shifted by the scroll view's offset into editor content
 * coordinates and the caret moves there. Only that case returns false; every other event is
 * reported as consumed.
 */
package com.jalrevik;

import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Date;

class ScrollTouchListener implements View.OnTouchListener {
	
	final GraffitiView graffitiView;

	
	ScrollTouchListener(GraffitiView _view) {
		graffitiView = _view;
	}

	
	Date downTime, upTime;
	int downX, downY;

	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downTime = new Date(System.currentTimeMillis());
			downX = (int) event.getX();
			downY = (int) event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			upTime = new Date(System.currentTimeMillis());
			long durTime = upTime.getTime() - downTime.getTime();
			if (graffitiView.drawType == DrawType.SCALEDIMAGE && durTime < 800 && !graffitiView.locked
					&& graffitiView.editable) {
				int offsetY = graffitiView.scrollView.getScrollY();
				Log.e("滚动的高度", String.format("%d", offsetY));
				graffitiView.editor.moveCursorTo(new Point(downX, downY + offsetY));
				return false;
			}
		}
		return true;
	}

}
