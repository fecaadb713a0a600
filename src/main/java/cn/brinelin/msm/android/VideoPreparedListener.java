package cn.brinelin.msm.android;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoActivity activity;

    VideoPreparedListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }

}
