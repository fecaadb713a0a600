/*
 * Bounds the hard bitmap cache by bytes and moves every bitmap that leaves it into the owner's
 * soft cache behind a SoftReference.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.util.Log;

import android.util.LruCache;

import java.lang.ref.SoftReference;

@SuppressWarnings("unchecked")
class HardToSoftCache extends LruCache<String, Object> {
	final MemoryCacheImpl owner;
	HardToSoftCache(MemoryCacheImpl memoryCacheImpl, int sizeLimit) {
		super(sizeLimit);
		this.owner = memoryCacheImpl;
	}

	@Override
	public int sizeOf(String key, Object value) {
		// 计算缓存对象的大小
		Bitmap bitmap = (Bitmap) value;
		// The byte count is row bytes times height, so the limit counts bytes rather than entries.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
    protected void entryRemoved(boolean evicted, String key, Object oldValue, Object newValue) {
		Log.v("tag", "hard cache is full , push to soft cache");
		// Android's LruCache also calls this on explicit remove or on a put that replaces a key,
		// not only on eviction.
		owner.softCache.put(key, new SoftReference(oldValue));
    }
}
