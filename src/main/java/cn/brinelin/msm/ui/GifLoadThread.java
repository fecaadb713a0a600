/*
 * Background thread that downloads a GIF through UrlResolver and hands the local path to a
 * FileLoadTask on the UI thread.
 */
package cn.brinelin.msm.ui;

import cn.brinelin.msm.android.GifView;

import cn.brinelin.msm.ui.download.DownloadException;

import cn.brinelin.msm.ui.text.StringUtils;

import app.media.UrlResolver;

class GifLoadThread extends Thread {
    final ListItem owner;

    final String urlPath;

    final String cacheKey;

    final PageController pageController;

    final GifView gifView;

    GifLoadThread(ListItem owner, String urlPath, String cacheKey, PageController pageController, GifView gifView) {

        this.owner = owner;
        this.urlPath = urlPath;
        this.cacheKey = cacheKey;
        this.pageController = pageController;
        this.gifView = gifView;
    }

    @Override
    public void run() {
        try {
            // Runs off the UI thread; an empty path posts nothing, and a DownloadException is only
            // printed, so the view stays unchanged.
            final String path = UrlResolver.download(owner.context, urlPath, cacheKey);
            if (StringUtils.isNotEmpty(path)) {
                // Views may only be touched on the UI thread.
                pageController.getActivity().runOnUiThread(new FileLoadTask(this, path));
            }
        } catch (DownloadException e) {
            e.printStackTrace();
        }
    }
}
