/*
 * Background thread that downloads an image for an ImageWidget2 and passes the local file to the
 * UI thread. A non-blank path from UrlResolver.download is posted to the activity through
 * runOnUiThread as a FetchResultTask. A blank result does nothing, and a DownloadException is only
 * printed, so no callback runs in either case.
 */
package cn.brinelin.msm.ui;

import cn.brinelin.msm.path.PathAnimItem;
import cn.brinelin.msm.ui.download.DownloadException;
import app.imagecache.ImageCache;
import app.media.UrlResolver;
import cn.brinelin.msm.ui.text.StringUtils;

class FetchThread extends Thread {
	final ImageWidget2 owner;
	final String url;
	final String path;
	final PageController context;
	final PathAnimItem item;
	final ImageCache listener;

	FetchThread(ImageWidget2 imageWidget, String url, String path,
			PageController context, PathAnimItem item, ImageCache listener) {
		this.owner = imageWidget;
		this.url = url;
		this.path = path;
		this.context = context;
		this.item = item;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			String imageFile = UrlResolver.download(owner.context, url, path);
			if (StringUtils.isNotBlank(imageFile)) {
				context.getActivity().runOnUiThread(
						new FetchResultTask(this, imageFile));
			}
		} catch (DownloadException e) {
			e.printStackTrace();
		}
	}
}
