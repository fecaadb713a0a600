/*
 * Animation loop for a GifView. While isRun holds, it cycles through gifFrames, sends one
 * redrawHandler message per frame and sleeps for that frame's start value in milliseconds. It
 * returns at once when there are no frames or frameCount is below 1.
 */
package cn.brinelin.msm.android;

import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import cn.brinelin.msm.ui.PathSpec;

class GifDrawThread extends Thread {
	final GifView gifView;
	GifDrawThread(GifView gifView) {
		this.gifView = gifView;
	}
	public void run() {
		Log.d("GifView2", "DrawThread.run.isRun:" + gifView.isRun + " pause:"
				+ gifView.pause);
		if (gifView.gifFrames == null || gifView.frameCount < 1) {
			Log.d("GifView2", "run.gifFrames is null.");
			return;
		}
		while (gifView.isRun) {
			gifView.currentFrame = (PathSpec) gifView.gifFrames.get(gifView.currentIndex++);
			// Wraps the index, so with frameCount 3 the frames visited are 0, 1, 2, 0 and so on.
			if (gifView.currentIndex >= gifView.frameCount) {
				gifView.currentIndex = 0;
			}

			// Pause is checked after currentFrame and currentIndex have moved on, so that frame
			// gets no redraw message.
			if (gifView.pause) {
				break;
			}
			long interval = gifView.currentFrame.start;
			Message m = gifView.redrawHandler.obtainMessage();
			gifView.redrawHandler.sendMessage(m);
			SystemClock.sleep(interval);
		}
		Log.d("GifView2", "finish run.");
	}

}
