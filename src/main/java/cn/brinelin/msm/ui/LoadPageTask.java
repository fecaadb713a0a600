package cn.brinelin.msm.ui;

import android.os.AsyncTask;

import cn.brinelin.msm.ui.imageswitcher.ImageGallery;

import cn.brinelin.msm.ui.download.DownloadException;
import cn.brinelin.msm.ui.files.FileUtils;
import app.media.LogUtil;
import app.media.PathUtils;
import app.media.UrlResolver;

/**
 * Downloads the next image of the list into the cache and adds it to the
 * adapter.
 * 
 */
class LoadPageTask extends AsyncTask<Void, Void, String> {
	final ZoomableImagePage owner;

	LoadPageTask(final ZoomableImagePage zoomableImagePage) {
		owner = zoomableImagePage;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Runs off the UI thread. Returns null when the list is used up or the download fails.
		if (owner.imageList.size() > owner.currentIndex) {
			String fileURL = UrlResolver.resolve(owner.host.getUrl(),
					(String) owner.imageList.get(owner.currentIndex));
			// The cache file is named after a hash of the full URL plus the URL's file name, so
			// URLs with the same file name in different folders get separate files.
			String fileLocal = PathUtils.getCachePath(owner.context2)
					+ Integer.toHexString(fileURL.hashCode()) + "_"
					+ FileUtils.getFileName(fileURL);
			try {
				String savePath = UrlResolver.download(owner.context2, fileURL,
						fileLocal);
				if (savePath != null)
					return fileLocal;
			} catch (DownloadException ex2) {
				LogUtil.logThrowable(this, ex2);
			}

		}
		return null;

	}

	protected void onPageLoaded(String result) {
		// On null, currentIndex stays the same, so the next load retries the same image.
		if (result != null) {
			owner.currentIndex++;
			ImageGallery imageAdapter = owner.imageAdapter;
			imageAdapter.addImage(result);
			// For example, with 3 images, loading index 2 makes currentIndex 3, which equals the
			// size, so hasMore turns off.
			if (owner.imageList.size() == owner.currentIndex) {
				imageAdapter.setLooping(false);
			}
			imageAdapter.notifyCurrentChanged();
		}
	}

	@Override
	protected void onPostExecute(String result2) {
		onPageLoaded(result2);
	}

}
