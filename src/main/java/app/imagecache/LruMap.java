package app.imagecache;

import java.util.LinkedHashMap;
import java.util.Map;

	class LruMap extends LinkedHashMap {
	        final LruMemoryCache cache;

	        /**
	         * Create a new map in access order.
	         * 
	         * @param cache
	         *                the cache whose maxSize limits the number of entries
	         */
	        LruMap(LruMemoryCache cache, int initialCapacity,
					float loadFactor, boolean b) {
				// The boolean selects access order rather than insertion order.
				super(initialCapacity, loadFactor, b);
				this.cache = cache;
			}

			/**
	         * Removes eldest entry if map is larger than maxSize
	         * 
	         * @param eldest
	         *                map entry to check
	         * @return if eldest entry was removed
	         */
	        @Override
	        protected boolean removeEldestEntry(Map.Entry eldest) {
	            // Checked after each insertion, so at most one eldest entry is dropped per put;
	            // maxSize is read live from the cache.
	            boolean shouldDelete = size() > cache.maxSize;
	        	return shouldDelete;
	        }
	    }
