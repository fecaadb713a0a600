/*
 * Exposes one process-wide image cache that forwards gets and puts to a memory cache and gives
 * null on a miss or on any exception.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ImageCacheManager implements ImageCache {
	private static String TAG = "ImageCacheManagerImpl";
	private static Lock LOCK = new ReentrantLock();
	/**
	 * Volatile, so the double-checked locking in getInstance publishes a fully built manager to
	 * other threads.
	 */
	private static volatile ImageCache INSTANCE = null;
	private MemoryCache memoryCache ;

	private ImageCacheManager() {
		// The 1000 becomes the soft cache's entry limit; the hard cache keeps its own byte limit.
		memoryCache = new MemoryCacheImpl(1000);
	}

	

	

	public static ImageCache getInstance() {
		if (INSTANCE == null) {
			synchronized (LOCK) {
				if (INSTANCE == null) {
					INSTANCE = new ImageCacheManager();
				}
			}
		}
		return INSTANCE;
	}

	@Override
	public Bitmap get(String key) {

		try {
			Bitmap bitmap = (Bitmap) memoryCache.get(key);
			if (bitmap != null) {
				Log.d(TAG,"from Memory success.............................");
				return bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public void put(String key, Bitmap value) {
		Log.d(TAG,"put in Memory success.............................");
		memoryCache.put(key, value);
	}
}
