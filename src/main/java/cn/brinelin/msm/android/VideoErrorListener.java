package cn.brinelin.msm.android;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoActivity activity;

    VideoErrorListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        return false;
    }

}
