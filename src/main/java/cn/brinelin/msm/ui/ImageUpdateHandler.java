package cn.brinelin.msm.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The Message handler to display image and gif
 * 
 * A non-gif image is shown as a bitmap in the image view, a gif in the
 * web view; if a progress view is shown, it is removed.
 * 
 */
class ImageUpdateHandler extends Handler {

    /**
     * the Object of {@link BaseImage}
     */
    private final BaseImage holder;

    ImageUpdateHandler(BaseImage baseimage) {
        holder = baseimage;
    }

    public void handleMessage(Message message) {
        if (!"gif".equalsIgnoreCase(holder.imageType)) {
            holder.image.setImageBitmap(holder.bitmap);
            holder.host.addBitmap(holder.bitmap);
            // 8 is View.GONE, so only one of the image view and the web view stays shown.
            holder.webView.setVisibility(View.GONE);
        } else {
            holder.webView.setVisibility(View.VISIBLE);
            holder.loadGifHtml(holder.imagePath, holder.webView);
            holder.image.setVisibility(View.GONE);
        }
        // Assumes the progress view is the container's third child; any other layout would remove
        // the wrong view.
        if (holder.showProgress) holder.container.removeViewAt(2);
        holder.image.forceLayout();
    }
}
