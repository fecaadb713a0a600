/*
 * Shows GifView's current frame by passing its end and step fields to showFrame, and logs its
 * start field as the frame interval.
 */
package cn.brinelin.msm.android;

import android.util.Log;

class GifFrameRunnable implements Runnable {
	final GifView gifView;
	GifFrameRunnable(GifView gifView) {
		this.gifView = gifView;
	}

	public void run() {
		int frame = gifView.currentFrame.end;
		int ratio = gifView.currentFrame.step;
		Log.d("GifView2", "gif帧间隔为：" + gifView.currentFrame.start);
		gifView.showFrame(frame, ratio);

	}
}
