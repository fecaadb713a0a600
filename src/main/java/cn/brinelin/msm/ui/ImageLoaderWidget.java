package cn.brinelin.msm.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;

import app.media.LayoutUtils;
import cn.brinelin.msm.ui.text.StringUtils;

/**
 * Slideshow of the images of an {@code <images type="animate">}: the frames are fetched in the
 * background, then play in a loop. The toggle pauses the frames and shows the frame number.
 */
public class ImageLoaderWidget extends BaseWidget {

	Context activityContext;

	AnimationDrawable animation;

	/** Display time of each frame in ms. */
	int frameDuration = 1000;

	ViewGroup imageContainer;

	ImageView imageView;

	int itemCount;

	List items;

	TextView textView;

	private LinearLayout rootLayout;

	private ProgressBar progressBar;

	public ImageLoaderWidget(PageController host) {
		super(host);
		activityContext = context;
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		imageContainer = new RelativeLayout(context);
		imageView = new ImageView(context);
		imageContainer.addView(imageView, centered());
		progressBar = new ProgressBar(context);
		imageContainer.addView(progressBar, centered());
		rootLayout.addView(imageContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout bar = new LinearLayout(context);
		textView = new TextView(context);
		bar.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		ToggleButton toggle = new ToggleButton(context);
		toggle.setOnCheckedChangeListener(new AnimationToggleListener(this));
		bar.addView(toggle);
		rootLayout.addView(bar);
	}

	private static RelativeLayout.LayoutParams centered() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}

	public void setDuration(String duration) {
		if (StringUtils.isNumeric(duration)) {
			frameDuration = Integer.parseInt(duration);
		}
	}

	/**
	 * Image urls, resolved against the page url; starts fetching them.
	 */
	public void setItems(List<String> items) {
		this.items = items;
		itemCount = items.size();
		new FrameLoadTask(this, progressBar).execute(new Void[0]);
	}

	@Override
	public View getView() {
		return rootLayout;
	}

	@Override
	protected void applyStyle(StyleMap style) {
		LayoutUtils.applyViewStyle(rootLayout, style);
	}
}
