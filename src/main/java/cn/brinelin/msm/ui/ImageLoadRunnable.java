package cn.brinelin.msm.ui;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import cn.brinelin.msm.ui.text.StringUtils;
import cn.brinelin.msm.ui.download.DownloadException;
import cn.brinelin.msm.ui.files.FileUtils;
import app.media.LogUtil;
import app.media.PathUtils;
import app.media.UrlResolver;

/**
 * Loads an image from the cache. If it is cached, the handler is notified;
 * otherwise the image is downloaded and a {@link BitmapLoadTask2} is run on
 * the UI thread. Download failures are logged.
 */
class ImageLoadRunnable implements Runnable {

    /**
     * The object of {@link BaseImage}
     */
    final BaseImage holder;
    private final String url;
    final Handler handler;

    ImageLoadRunnable(BaseImage baseimage, String s, Handler handler1) {
        holder = baseimage;
        url = s;
        handler = handler1;
    }

    /**
     * The cache path is the cache dir plus the last URL path segment plus "/" plus the file name.
     * UI work is handed off through the handler or runOnUiThread.
     */
    public void run() {
        // Relative URLs resolve against the host page's URL.
        String absoluteUrl = UrlResolver.resolve(holder.host.getUrl(), url);
        String imagePaths[] = FileUtils.getDirectory(absoluteUrl).split("\\/");
        String imageFolder = "";
        if (imagePaths.length >= 1) imageFolder = imagePaths[imagePaths.length - 1];
        String imageName = FileUtils.getFileName(absoluteUrl);
        holder.imageType = FileUtils.getExtension(absoluteUrl);
        holder.imagePath = (new StringBuilder(String.valueOf(PathUtils.getCachePath(holder.context)))).append(imageFolder).append("/").append(imageName).toString();
        Log.i("imagePath", holder.imagePath);
        // decodeFile returns null when the file is missing or cannot be decoded, and that leads to
        // a download.
        holder.bitmap = BitmapFactory.decodeFile(holder.imagePath);
        if (holder.bitmap != null) handler.sendEmptyMessage(0);
        else {
            try {
                String downloadFile = UrlResolver.download(holder.context, absoluteUrl, holder.imagePath);
                // The downloaded file is handled on the UI thread; if no path comes back, nothing
                // happens.
                if (StringUtils.hasText(downloadFile)) holder.host.getActivity().runOnUiThread(new OpenRunner(this, downloadFile));
            } catch (DownloadException downloadexception) {
                // On failure the error is only logged, and the handler is not notified.
                LogUtil.logThrowable(ImageLoadRunnable.this, downloadexception);
            }
        }
    }
}
