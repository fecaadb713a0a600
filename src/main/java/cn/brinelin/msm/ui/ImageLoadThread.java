/*
 * Background thread that downloads an image through UrlResolver and posts an ImageLoadTask to the
 * UI thread; the task gets this thread, so it can reach imageView, cacheKey and the ImageCache
 * callback.
 */
package cn.brinelin.msm.ui;

import android.widget.ImageView;

import cn.brinelin.msm.ui.download.DownloadException;

import app.imagecache.ImageCache;

import cn.brinelin.msm.ui.text.StringUtils;

import app.media.UrlResolver;

class ImageLoadThread extends Thread {
    final ListItem owner;

    final String urlPath;

    final String cacheKey;

    final PageController pageController;

    final ImageView imageView;

    final ImageCache callback;

    ImageLoadThread(ListItem owner, String urlPath, String cacheKey,
                    PageController pageController, ImageView imageView,
                    ImageCache callback) {
        super();
        this.owner = owner;
        this.urlPath = urlPath;
        this.cacheKey = cacheKey;
        this.pageController = pageController;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Blocking download kept off the UI thread; failures are printed and dropped, leaving
            // the image view untouched.
            final String path = UrlResolver.download(owner.context, urlPath, cacheKey);
            // An empty path means no file, so no UI work is posted.
            if (StringUtils.isNotEmpty(path)) {
                pageController.getActivity().runOnUiThread(
                        new ImageLoadTask(this, path));
            }
        } catch (DownloadException e) {
            e.printStackTrace();
        }
    }
}
