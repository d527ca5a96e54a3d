/*
 * Wraps an LruBitmapCache sized by the constructor argument and takes ownership of the bitmaps
 * handed to it. A bitmap it does not keep is recycled, and so is one removed by key.
 */
package com.galvatro.penyou.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {
	
	private LruCache<String, Bitmap> cache;
	
	public BitmapCache(int cacheSize){
		cache = new LruBitmapCache(this, cacheSize);
	}
	
	/**
	 * Keeps the first bitmap stored under a key. A later bitmap for that key, or any bitmap when
	 * the cache is null, is recycled and false is returned, so callers must not use a bitmap after
	 * a false result.
	 */
	public boolean putBitmap(String key, Bitmap bitmap){
		boolean flag = false;
		if(cache != null && cache.get(key) == null && bitmap != null){
			cache.put(key, bitmap);
			flag = true;
		}else{
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
		return flag;
	}
	
	public Bitmap getBitmap(String key){
		return cache == null ? null : cache.get(key);
	}
	
	public synchronized void removeBitmap(String key) {
		Bitmap bitmap = cache.remove(key);
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}
	
	/**
	 * evictAll reports each entry as evicted, so LruBitmapCache recycles every bitmap before the
	 * collector is requested.
	 */
	public void clear(){
		if(cache != null && cache.size() > 0){
			cache.evictAll();
			System.gc();
		}
	}

	public LruCache<String, Bitmap> getCache() {
		return cache;
	}

	public void setCache(LruCache<String, Bitmap> cache) {
		this.cache = cache;
	}
	
}
