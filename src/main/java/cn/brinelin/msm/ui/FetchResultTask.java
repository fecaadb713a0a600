package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.brinelin.msm.ui.files.FileUtils;

/**
 * Shows a downloaded path menu image and caches it under its path. Runs on the UI thread.
 */
class FetchResultTask implements Runnable {

	final FetchThread owner;

	final String imageFile;

	FetchResultTask(FetchThread owner, String imageFile) {
		this.owner = owner;
		this.imageFile = imageFile;
	}

	public void run() {
		Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getDirectory(owner.path) + imageFile);
		owner.item.setImageBitmap(bitmap);
		owner.item.forceLayout();
		owner.listener.put(owner.path, bitmap);
	}
}
