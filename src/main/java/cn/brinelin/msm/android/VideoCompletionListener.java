package cn.brinelin.msm.android;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoActivity activity;

    VideoCompletionListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.start();

    }

}
