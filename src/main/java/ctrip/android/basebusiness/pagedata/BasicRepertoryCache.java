/*
 * Keeps named attributes of any value type in one map. Every operation locks that map, so callers
 * on different threads can share one cache.
 */
package ctrip.android.basebusiness.pagedata;

import java.util.HashMap;

/**
 * 公共属性缓存
 */
public class BasicRepertoryCache<K> extends CacheBean{
	/** 公共容器 */
	private HashMap<K, Object> attributeMap;

	//构造函数
	public BasicRepertoryCache() {
		attributeMap = new HashMap<K, Object>(16);
	}

	/**
	 * 设置属性
	 * @param key 属性名称
	 * @param object 属性内容
	 */
	public void put(K key, Object object) {
		synchronized (attributeMap) {

			attributeMap.put(key, object);
		}
	}

	public Object get(K key) {
		Object object = null;
		synchronized (attributeMap) {

			// Returns null both when the key is absent and when null was stored; contains tells
			// the two cases apart.
			if (attributeMap.containsKey(key)) {
				object = attributeMap.get(key);
			}

		}
		return object;
	}

	/**
	 * 清理
	 */
	public void clear() {
		synchronized (attributeMap) {

			attributeMap.clear();
		}
	}

	/**
	 * 判断是否包含某个属性
	 * @param key
	 * @return boolean
	 */
	public boolean contains(K key) {
		boolean result = false;
		synchronized (attributeMap) {

			result = attributeMap.containsKey(key);
		}
		return result;
	}

	/**
	 * 移除属性
	 *
	 * @param key
	 */
	public void remove(K key) {
		synchronized (attributeMap) {

			if (attributeMap.containsKey(key)) {
				attributeMap.remove(key);
			}
		}
	}

}
