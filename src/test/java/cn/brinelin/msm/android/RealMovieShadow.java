package cn.brinelin.msm.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/**
 * Host fix: Robolectric's Movie has no GIF decoder, so a page's GIF shows no frames. This one
 * decodes as a device does, with javax.imageio: each frame shows for 100 ms. With Sleep the
 * GIF's draw thread waits in real time between frames.
 */
@Implements(Movie.class)
public class RealMovieShadow {
	List<Bitmap> frames = new ArrayList<Bitmap>();
	int time;

	@Implementation
	protected static Movie decodeStream(InputStream in) throws IOException {
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		reader.setInput(ImageIO.createImageInputStream(in));
		Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
		for (int i = 0; i < reader.getNumImages(true); i++) {
			BufferedImage frame = reader.read(i);
			int w = frame.getWidth(), h = frame.getHeight();
			((RealMovieShadow) Shadow.extract(movie)).frames.add(Bitmap.createBitmap(frame.getRGB(0, 0, w, h, null, 0, w), w, h,
					Bitmap.Config.ARGB_8888));
		}
		return movie;
	}

	@Implementation
	protected int width() {
		return frames.get(0).getWidth();
	}

	@Implementation
	protected int height() {
		return frames.get(0).getHeight();
	}

	@Implementation
	protected int duration() {
		return frames.size() * 100;
	}

	@Implementation
	protected boolean setTime(int ms) {
		time = ms;
		return true;
	}

	@Implementation
	protected void draw(Canvas canvas, float x, float y, Paint paint) {
		canvas.drawBitmap(frames.get(time / 100 % frames.size()), x, y, paint);
	}

	/** Real time for SystemClock.sleep, as on a device: the GIF's draw thread waits out each frame. */
	@Implements(SystemClock.class)
	public static class Sleep extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long ms) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
