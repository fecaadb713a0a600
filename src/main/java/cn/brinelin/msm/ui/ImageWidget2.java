/*
 * Shows an image inside a PathAnimItem view, choosing how to load it from the source string. A
 * source prefixed with "url:" is resolved against the host page URL, looked up in the shared image
 * cache by file name, and fetched by a FetchThread on a miss. Any other non-blank source is
 * treated as a file path, decoded on a miss, cached, and set as the view's background. A blank
 * source shows a fixed placeholder drawable. The view is created either by the host constructor or
 * by jsConstructor, and setSource needs it to exist first.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.brinelin.msm.path.PathAnimItem;
import cn.brinelin.msm.ui.files.FileUtils;
import cn.brinelin.msm.ui.text.StringUtils;
import cn.brinelin.wanhuzhsh.a00000100.R;
import app.imagecache.ImageCache;
import app.imagecache.ImageCacheManager;
import app.media.PathUtils;
import app.media.UrlResolver;

public class ImageWidget2 extends BaseWidget implements ChildContainer {
	private PathAnimItem imageView;
	private String imageUrl;
	private String source;

	public ImageWidget2() {
	}

	public ImageWidget2(PageController host) {
		super(host);
		initView();
	}

	private void loadImage(PageController host, PathAnimItem imageView,
			String url) {
		// The cache key is the cache directory plus only the URL's file name, so two URLs ending
		// in the same file name share one entry.
		final String fileName = FileUtils.getFileName(url);
		final String resPath = PathUtils.getCachePath(context) + fileName;
		final ImageCache cache = ImageCacheManager.getInstance();
		Bitmap bitmap = cache.get(resPath);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			imageView.forceLayout();
		} else {
			// On a cache miss, the fetch is handed to a FetchThread together with the cache, the
			// key path and the target view, and this method returns at once.
			new FetchThread(this, url, resPath, host, imageView, cache).start();
		}
	}

	@Override
	protected void applyStyle(StyleMap style) {
	}

	@Override
	public void addChild(BaseWidget widget) {
	}

	

	@Override
	public View getView() {
		return imageView;
	}

	private void initView() {
		// getView returns null until this runs, so a widget made with the no-argument constructor
		// needs jsConstructor first.
		imageView = new PathAnimItem(context, null);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String pImageUrl) {
		this.imageUrl = pImageUrl;
	}

	public void setSource(String source) {
		ImageCache cache = ImageCacheManager.getInstance();
		if (StringUtils.isNotBlank(source)) {
			// The untrimmed source is stored, while the trimmed copy drives the loading below.
			this.source = source;
			source = source.trim();
			if (source.startsWith("url:")) {
				// replace removes every "url:" in the string, not only the prefix, before the rest
				// is resolved against the host page URL.
				String url = UrlResolver.resolve(host.getUrl(),
						source.replace("url:", ""));
				loadImage(host, imageView, url);
			} else {
				String resPath = source;
				// A bare name such as "a.png" becomes the resource directory path plus "a.png",
				// while "img/a.png" is used as given.
				if (!source.contains("/"))
					resPath = PathUtils.getResPath(context) + source;
				Bitmap bitmap = cache.get(resPath);
				BitmapDrawable bmDraw;
				if (bitmap != null) {
					bmDraw = new BitmapDrawable(context.getResources(), bitmap);
					imageView.setBackgroundDrawable(bmDraw);
				} else {
					// This decodes on the calling thread, and the result is cached under resPath
					// so the next call takes the branch above.
					bitmap = BitmapFactory.decodeFile(resPath);
					bmDraw = new BitmapDrawable(context.getResources(), bitmap);
					imageView.setBackgroundDrawable(bmDraw);
					cache.put(resPath, bitmap);
				}
				
			}
		}else{
			// A blank or null source shows this placeholder as the background.
			Drawable draw=context.getResources().getDrawable(R.drawable.composer_thought);
			imageView.setBackgroundDrawable(draw);
		}
	}
	
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initView();
	}

}
