/*
 * Playback completion handler that seeks the finished media player back to position zero.
 */
package cn.brinelin.msm.android;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;
	MediaCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
