/*
 * A Runnable that decodes the file path inside the directory FileUtils.getDirectory gives for the
 * owner's cacheKey. It shows the bitmap in the owner's image view, forces a relayout, and stores
 * the bitmap in the owner's callback under that key.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.brinelin.msm.ui.files.FileUtils;

class ImageLoadTask implements Runnable
{
    final ImageLoadThread owner;
    final String path;
    ImageLoadTask(ImageLoadThread thread, String s)
    {
        owner = thread;
        path = s;
    }
    public void run()
    {
    	Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getDirectory(owner.cacheKey) + path);
        owner.imageView.setImageBitmap(bitmap);
        owner.imageView.forceLayout();
        owner.callback.put(owner.cacheKey, bitmap);
    }
}
