package app.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LruMemoryCacheTest {

    @Test
    public void evictsLeastRecentlyUsedEntry() {
        LruMemoryCache cache = new LruMemoryCache(2);
        cache.put("a", 1);
        cache.put("b", 2);
        cache.get("a");
        cache.put("c", 3);
        assertNull(cache.get("b"));
        assertEquals(1, cache.get("a"));
        assertEquals(3, cache.get("c"));
        assertEquals(3, cache.remove("c"));
        assertNull(cache.get("c"));
    }
}
