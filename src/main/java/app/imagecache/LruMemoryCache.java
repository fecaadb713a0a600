package app.imagecache;

import java.util.LinkedHashMap;

/**
 * Holds references to a limited number of values. Each time a value is
 * accessed, it is moved to the head of a queue. When the number of entries
 * exceeds the maximum size, the value at the end of that queue is evicted.
 *
 * <p>This class is thread-safe.
 *
 */
public  class LruMemoryCache{
	private LinkedHashMap map;

	/**
	 * Maximum number of entries in this cache.
	 */
	 int maxSize;

	/**
	 * @param maxSize
	 *            the maximum number of entries in the cache.
	 */
	public LruMemoryCache(int maxSize) {
		this.maxSize = maxSize;
		// Sized so maxSize entries never trigger a rehash at load factor 0.75, e.g. 40 gives
		// ceil(53.34) + 1 = 55.
		int capacity =  (int) Math.ceil(maxSize / 0.75f) + 1;
		// Access order, so get reorders entries and mutates the map; this is why get is
		// synchronized too.
		map = new LruMap(this, capacity, 0.75f, true);
	}

	/**
	 * Returns the value for {@code key} if it exists in the cache. If a value
	 * was returned, it is moved to the head of the queue. This returns null if
	 * a value is not cached.
	 */
	public  synchronized Object get(Object key) {
		return map.get(key);
	}

	/**
	 * Caches {@code value} for {@code key}. The value is moved to the head of
	 * the queue.
	 */
	public synchronized void  put(Object key, Object value) {
		map.put(key, value);
	}


	/**
	 * Removes the entry for {@code key} if it exists.
	 *
	 * @return the previous value mapped by {@code key}.
	 */
	public synchronized Object remove(Object key) {
		return map.remove(key);
	}


}
