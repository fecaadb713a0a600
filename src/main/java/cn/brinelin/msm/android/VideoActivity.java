/*
 * Plays the video at the intent's "path" extra in a VideoView with a MediaController, and shows
 * the "title" extra in a TextView. Prepared, completion and error events go to listener objects
 * built with this activity.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.brinelin.wanhuzhsh.a00000100.R;

public class VideoActivity extends Activity {
	private String videoTitle;
	private String videoPath;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		Intent intent = getIntent();
		// Without an intent both fields stay null, so the title shows empty and setVideoPath
		// receives null.
		if(intent!=null){
			videoTitle=intent.getStringExtra("title");
			videoPath=intent.getStringExtra("path");
		}
		VideoView vv = (VideoView)findViewById(R.id.video);
		TextView tv = (TextView)findViewById(R.id.title);
		MediaController mc = new MediaController(this);
		tv.setText(videoTitle);
		vv.setVideoPath(videoPath);
        vv.setMediaController(mc);
        // Gives the VideoView focus, so its controller can take key input.
        vv.requestFocus();
        vv.setOnPreparedListener(new VideoPreparedListener(this));
        vv.setOnCompletionListener(new VideoCompletionListener(this));
        vv.setOnErrorListener(new VideoErrorListener(this));
	}
}
