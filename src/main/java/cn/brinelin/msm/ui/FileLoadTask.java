/*
 * A Runnable that opens a cached GIF file, using the directory derived from the owning
 * GifLoadThread's cacheKey plus the given relative path. It hands the stream to that thread's gif
 * view and asks for a relayout. A missing file only prints a stack trace.
 */
package cn.brinelin.msm.ui;

import cn.brinelin.msm.ui.files.FileUtils;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class FileLoadTask implements Runnable {
    final GifLoadThread gifLoadThread;
    final String path;

    FileLoadTask(GifLoadThread gifLoadThread, String path) {
        this.gifLoadThread = gifLoadThread;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            String cacheItem = FileUtils.getDirectory(this.gifLoadThread.cacheKey) + this.path;
            FileInputStream fis = new FileInputStream(cacheItem);
            this.gifLoadThread.gifView.setGifImage(fis, false);
            this.gifLoadThread.gifView.forceLayout();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

}
