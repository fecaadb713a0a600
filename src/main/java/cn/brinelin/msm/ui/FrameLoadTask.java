/*
 * Runs as an AsyncTask. In the background it resolves each of the owner's frame URLs against the
 * page URL, downloads the file into the cache directory and collects the local paths. Progress
 * updates write a 1-based count to the owner's text view. On the UI thread it removes the progress
 * bar and builds a looping AnimationDrawable from the decoded files. The untyped AsyncTask
 * overrides only cast their arguments and forward to the three typed methods. The animation is
 * stored in owner.animation, which AnimationToggleListener later stops and restarts.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.brinelin.msm.ui.files.FileUtils;
import cn.brinelin.msm.ui.download.DownloadException;
import app.media.LogUtil;
import app.media.PathUtils;
import app.media.UrlResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches every frame image into the local cache, then plays them as a looping animation.
 */
class FrameLoadTask extends AsyncTask {
    FrameLoadTask(ImageLoaderWidget owner, ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    protected List loadFrames(Void... params) {
        List list = new ArrayList();
        // Frames download in order. A failed download is logged and skipped, so the list can be
        // shorter than itemCount.
        for (int i = 0; i < owner.itemCount; i++) {
            String remoteUrl = (String) owner.items.get(i);
            remoteUrl = UrlResolver.resolve(owner.host.getUrl(), remoteUrl);
            String filename = FileUtils.getFileName(remoteUrl);
            String localPath = PathUtils.getCachePath(owner.activityContext)
                    + filename;
            try {
                if (UrlResolver.download(owner.activityContext,
                        remoteUrl, localPath) != null) {
                    list.add(localPath);
                    // The count reflects the index, not the number of successes. If frame 2 of 5
                    // fails, the next success still shows "3/5".
                    publishProgress(new Integer[]{i + 1});
                }
            } catch (DownloadException e) {
                LogUtil.logThrowable(this, e);
            }
        }
        return list;
    }

    protected void showFrames(List list) {
        // The progress bar is removed even when nothing was downloaded. In that case no animation
        // is created.
        owner.imageContainer.removeView(progressBar);
        if (list != null && list.size() > 0) {
            int count = list.size();
            owner.animation = new AnimationDrawable();
            owner.animation.setOneShot(false);

            Bitmap first = null;
            for (int i = 0; i < count; i++) {
                String localPath = (String) list.get(i);
                Bitmap bitmap = BitmapFactory.decodeFile(localPath);

                // Only a first file that decodes sets the view size. Otherwise the view keeps its
                // earlier layout params.
                if (i == 0 && bitmap != null) {
                    // the first frame sizes the centered image view
                    first = bitmap;
                    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                            first.getWidth(), first.getHeight());
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    owner.imageView.setLayoutParams(params);
                }
                Drawable frame = new BitmapDrawable(
                        owner.activityContext.getResources(), bitmap);
                // Each frame is shown for the owner's frameDuration, in milliseconds.
                owner.animation.addFrame(frame, owner.frameDuration);
            }
            owner.imageView.setImageDrawable(owner.animation);
        }
    }

    protected void updateProgress(Integer... values) {
        owner.textView.setText(values[0] + "/" + owner.itemCount);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadFrames((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showFrames((List)result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Integer[])values);
    }

    final ImageLoaderWidget owner;
    final ProgressBar      progressBar;
}
