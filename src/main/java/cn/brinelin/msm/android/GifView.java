package cn.brinelin.msm.android;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.brinelin.msm.ui.PathDrawer;
import cn.brinelin.msm.ui.PathSpec;

import java.io.InputStream;
import java.util.List;

/**
 * Plays a GIF: its frames (PathSpec, see PathDrawer) are drawn in turn by GifDrawThread. The
 * placeholder image shown while the GIF loads is hidden once the first frame is up.
 */
public class GifView extends View {
	boolean isRun;
	boolean pause;
	List gifFrames;
	int frameCount;
	int currentIndex;
	PathSpec currentFrame;
	Handler redrawHandler = new GifInvalidateHandler(this);
	View placeholderView;

	public GifView(Context context, AttributeSet attrs, ImageView placeholder) {
		super(context, attrs);
		placeholderView = placeholder;
	}

	/**
	 * Decodes the GIF and shows its first frame; with more frames, it animates unless paused.
	 */
	public void setGifImage(InputStream in, boolean paused) {
		recycle();
		gifFrames = PathDrawer.decode(in);
		frameCount = gifFrames.size();
		if (frameCount == 0) {
			return;
		}
		currentIndex = 0;
		currentFrame = (PathSpec) gifFrames.get(0);
		redrawHandler.post(new GifFrameRunnable(this));
		redrawHandler.post(new GifHideRunnable(this));
		pause = paused;
		if (frameCount > 1 && !paused) {
			isRun = true;
			new GifDrawThread(this).start();
		}
	}

	/**
	 * Sizes the view to a frame of width x height and draws it.
	 */
	void showFrame(int width, int height) {
		setMinimumWidth(width);
		setMinimumHeight(height);
		requestLayout();
		invalidate();
	}

	/**
	 * Stops the animation and drops the frames.
	 */
	public void recycle() {
		isRun = false;
		gifFrames = null;
		frameCount = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		PathSpec frame = currentFrame;
		if (frame != null) {
			canvas.drawBitmap(frame.values, 0, frame.end, 0, 0, frame.end, frame.step, true, null);
		}
	}
}
