/*
 * Supplies images to Html parsing for the owning HtmlTextField. Sources starting with "http" are
 * looked up as a file under the app cache path and downloaded there on a miss. Other non-blank
 * sources are decoded from the resource path, or else from a drawable resource whose name is the
 * source without its extension. The result is stored in the field's image and drawable and
 * returned; it is null when nothing decodes.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import cn.brinelin.msm.ui.files.FileUtils;
import cn.brinelin.msm.ui.download.DownloadException;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.LogUtil;
import app.media.PathUtils;
import app.media.UrlResolver;

class HtmlImageLoader implements Html.ImageGetter {
    final HtmlTextField htmlTextField;

    HtmlImageLoader(HtmlTextField htmlTextField) {
        this.htmlTextField = htmlTextField;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Cleared first so a failed lookup returns null instead of the previous image.
        this.htmlTextField.drawable = null;

        if (source.startsWith("http")) {

            String[] arr = FileUtils.getDirectory(source).split("\\/");
            String fileName = "";
            if (arr.length >= 1) {
                fileName = arr[arr.length - 1];
            }
            String suffix = FileUtils.getFileName(source);
            // The cache file sits under the cache path, inside a folder named after the last
            // segment of the source's directory, and is named by FileUtils.getFileName.
            String cacheItem = PathUtils.getCachePath(this.htmlTextField.context) + fileName + "/" + suffix;

            this.htmlTextField.image = BitmapFactory.decodeFile(cacheItem);

            if (this.htmlTextField.image != null) {
                this.htmlTextField.drawable = new BitmapDrawable(this.htmlTextField.context.getResources(), this.htmlTextField.image);
                // Bounds are set to the bitmap's pixel size; a drawable with empty bounds would
                // not show in the text.
                this.htmlTextField.drawable.setBounds(0, 0, this.htmlTextField.image.getWidth(), this.htmlTextField.image.getHeight());
            } else {
                try {
                    // A non-null result counts as a completed download, so the file is decoded
                    // again. A DownloadException is only logged and leaves the drawable null.
                    if (UrlResolver.download(this.htmlTextField.context, source, cacheItem) != null) {
                        this.htmlTextField.image = BitmapFactory.decodeFile(cacheItem);
                        if (this.htmlTextField.image != null) {
                            this.htmlTextField.drawable = new BitmapDrawable(this.htmlTextField.context.getResources(), this.htmlTextField.image);
                            this.htmlTextField.drawable.setBounds(0, 0, this.htmlTextField.image.getWidth(), this.htmlTextField.image.getHeight());
                        }
                    }

                } catch (DownloadException e) {
                    LogUtil.logThrowable(this, e);
                }

            }
        } else {

            // A blank non-http source yields null.
            if (StringUtils.isNotBlank(source)) {
                String path = PathUtils.getResPath(this.htmlTextField.context) + source;
                // Strips everything from the first dot that is followed by non-space characters,
                // so "icon.png" becomes "icon" and "a.b.png" becomes "a".
                String name = source.replaceAll("\\.\\S+", "");
                Bitmap imageToLoad = BitmapFactory.decodeFile(path);

                if (imageToLoad == null) {
                    int id = this.htmlTextField.context.getResources().getIdentifier(name, "drawable",
                            this.htmlTextField.context.getPackageName());
                    // getIdentifier returns 0 when no drawable has that name.
                    if (id != 0) {
                        imageToLoad = BitmapFactory.decodeResource(this.htmlTextField.context.getResources(), id);
                    }

                }
                if (imageToLoad != null) {
                    this.htmlTextField.drawable = new BitmapDrawable(this.htmlTextField.context.getResources(), imageToLoad);
                    this.htmlTextField.drawable.setBounds(0, 0, imageToLoad.getWidth(), imageToLoad.getHeight());
                }

            }
        }
        return this.htmlTextField.drawable;
    }
}
