/*
 * Runnable that decodes one image file, shows it as the background of its owner's item, and then
 * caches the bitmap under the owner's file name.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import cn.brinelin.msm.ui.files.FileUtils;

class BitmapLoadTask implements Runnable {
	final PathDownloadThread owner;
	final String fileName;

	BitmapLoadTask(PathDownloadThread owner, String fileName) {
		this.owner = owner;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// The directory comes from the owner's file name, and the file name comes from this task.
		// decodeFile returns null when decoding fails.
		Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getDirectory(owner.fileName) + this.fileName);
		BitmapDrawable bDrawable = new BitmapDrawable(owner.owner.context.getResources(), bitmap);
		owner.item.setBackgroundDrawable(bDrawable);
		owner.item.forceLayout();
		owner.cache.put(owner.fileName, bitmap);
	}
}
