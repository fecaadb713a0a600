/*
 * Keeps bitmaps in a byte-bounded hard LRU cache first; entries that leave it are moved into an
 * entry-bounded LRU of soft references, which get searches second. Each cache is locked on its own
 * object.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.util.Log;

import android.util.LruCache;

import java.lang.ref.SoftReference;

public class MemoryCacheImpl implements MemoryCache {
	private static String TAG = "MemoryCacheManagerImpl";
	
	LruMemoryCache softCache;
	private static int DEFAULT_CAPACITY = 40;
	private final LruCache hardCache;
	/**
	 * 4 × 1024 × 1024 = 4,194,304 bytes of bitmap data.
	 */
	private final int hardCapacity = 1024 * 1024 * 4;
	private int capacity = DEFAULT_CAPACITY;
	
	public MemoryCacheImpl(int capacity) {
		// the soft cache is sized with the given capacity
		this.softCache = new LruMemoryCache(capacity);
		this.hardCache = new HardToSoftCache(this, hardCapacity);
		this.capacity = capacity;
	}
	

	@Override
	public Object get(String key) {
		try {
			synchronized (this.hardCache) {
				Object bitmap = this.hardCache.get(key);
				if (bitmap != null) {
					return bitmap;
				}
			}
			
			
			// A soft hit is returned without being put back into the hard cache.
			synchronized (this.softCache) {
					SoftReference<Bitmap> bitmapReference = null;
					bitmapReference = (SoftReference<Bitmap>) softCache.get(key);
					if (bitmapReference != null) {
						Object bitmap = bitmapReference.get();
						if (bitmap != null) {
							return bitmap;
						} else {
							Log.v("tag", "soft reference 已经被回收");
							// Drops the entry whose bitmap the garbage collector already cleared,
							// so it does not use up a soft slot.
							softCache.remove(key);
						}
					}
				}
		} catch (Exception e) {
			Log.e(TAG, "get Exception:" + e.getMessage());
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public boolean put(String key, Object value) {
		try {
			// A null value is not stored and gives false.
			if (value != null) {
				synchronized (this.hardCache) {
					hardCache.put(key, value);
				}
				return true;
			}
		} catch (Exception e) {
			Log.e(TAG, "put Exception:" + e.getMessage());
			e.printStackTrace();
		}

		return false;
	}
}
