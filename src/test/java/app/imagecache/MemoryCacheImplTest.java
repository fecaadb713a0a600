package app.imagecache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemoryCacheImplTest {

    @Test
    public void bitmapsPushedOutOfTheHardCacheStayInTheSoftCache() {
        MemoryCacheImpl cache = new MemoryCacheImpl(10);
        // 1024 x 1024 ARGB pixels are 4 MB, the whole hard cache.
        Bitmap first = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
        cache.put("first", first);
        cache.put("second", second);
        assertNotNull(cache.softCache.get("first"));
        assertSame(first, cache.get("first"));
        assertSame(second, cache.get("second"));
        assertNull(cache.get("third"));
        assertFalse(cache.put("third", null));
    }
}
