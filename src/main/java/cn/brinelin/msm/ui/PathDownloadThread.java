/*
 * A thread that downloads fileName relative to baseUrl for a PathPanel. When a path comes back, it
 * posts a BitmapLoadTask to the host activity's UI thread. Download errors are only printed.
 */
package cn.brinelin.msm.ui;

import cn.brinelin.msm.path.PathAnimItem;
import app.imagecache.ImageCache;
import cn.brinelin.msm.ui.download.DownloadException;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.UrlResolver;

class PathDownloadThread extends Thread {

	final PathPanel owner;
	final String baseUrl;
	final String fileName;
	final PageController host;
	final PathAnimItem item;
	final ImageCache cache;

	PathDownloadThread(PathPanel panel, String s, String s1,
			PageController controller, PathAnimItem animItem, ImageCache imageCache) {
		super();
		owner = panel;
		baseUrl = s;
		fileName = s1;
		host = controller;
		item = animItem;
		cache = imageCache;
	}

	public void run() {

		try {
			String s = UrlResolver.download(owner.context, baseUrl, fileName);
			// An empty or null result posts no task.
			if (StringUtils.hasText(s)) {
				host.getActivity().runOnUiThread(
						new BitmapLoadTask(this, s));
			}
		} catch (DownloadException e) {
			e.printStackTrace();
		}

	}
}
