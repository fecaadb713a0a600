package app.imagecache;

import android.graphics.Bitmap;

/**
 * <p>图片缓存API</p>
 */
public interface ImageCache {

	/**
	 * 根据key获取图片对象
	 * @param key
	 * @return
	 */
	public Bitmap get(String key);
	/**
	 * 将图片放入缓存
	 * @param key
	 * @param bitmap
	 */
	public void put(String key,Bitmap bitmap);
}
