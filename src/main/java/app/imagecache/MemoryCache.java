package app.imagecache;

public interface MemoryCache {

	/**
	 * 根据key获取对象
	 * 
	 * @param key
	 * @return
	 */
	public Object get(String key);
	
	/**
	 * Returns true only when the value was stored; null values are refused.
	 */
	public boolean put(String key,Object o);
}
