package cn.brinelin.msm.ui;

import android.graphics.BitmapFactory;

import cn.brinelin.msm.ui.files.FileUtils;

/** Resolves the file next to the current image, decodes it and notifies the handler. */
class OpenRunner implements Runnable {
    OpenRunner(ImageLoadRunnable holder, String fileName) {
        this.holder = holder;
        path = fileName;
    }

    @Override
    public void run() {
    	// Keeps the directory of the holder's current path and swaps in the new file name. The
    	// handler gets message 0 even when decoding returns null.
    	holder.holder.imagePath=FileUtils.getDirectory(holder.holder.imagePath)+path;
    	holder.holder.bitmap=BitmapFactory.decodeFile(holder.holder.imagePath);
    	
    	holder.handler.sendEmptyMessage(0);
        
    }

    final ImageLoadRunnable holder;
    final String path;
}
