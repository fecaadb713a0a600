package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF into the frames a GifView plays: one PathSpec per 100 ms of the animation, with
 * the frame's ARGB pixels as values, its delay in ms as start, and its width and height as end
 * and step. A still image gives one frame; data that is no GIF gives none.
 */
public class PathDrawer {

	public static List decode(InputStream in) {
		List frames = new ArrayList();
		Movie movie = Movie.decodeStream(in);
		if (movie == null) {
			return frames;
		}
		int width = movie.width();
		int height = movie.height();
		int duration = Math.max(movie.duration(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		PathDrawer owner = new PathDrawer();
		for (int time = 0; time < duration; time += 100) {
			bitmap.eraseColor(0);
			movie.setTime(time);
			movie.draw(canvas, 0, 0);
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			frames.add(new PathSpec(owner, pixels, Math.min(100, duration - time), width, height, false));
		}
		return frames;
	}
}
