/*
 * LruCache subclass that measures bitmaps in kilobytes and recycles the bitmaps it evicts, then
 * asks the owning BitmapCache to drop the key.
 */
package com.galvatro.penyou.image;

import android.graphics.Bitmap;
import android.util.LruCache;

class LruBitmapCache extends LruCache<String, Bitmap> {

	final BitmapCache cache;
	
	LruBitmapCache(BitmapCache cache, int cacheSize){
		super(cacheSize);
		this.cache = cache;
	}
	
	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		onItemRemoved(evicted, key, oldValue, newValue);
	}
	
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return getItemSize(key, value);
	}
	
	protected void onItemRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		// Only evictions recycle here. Explicit removals and replacements report evicted as false
		// and leave the bitmap alone.
		if(evicted && oldValue != null) {
			if(!oldValue.isRecycled()){
				oldValue.recycle();
				cache.removeBitmap(key);
			}
		}
    }

	// Size in kilobytes
	protected int getItemSize(String key, Bitmap bitmap) {
		// For example, an ARGB_8888 bitmap 100 pixels square has 400 row bytes, so 40000/1024 =
		// 39. The constructor's cacheSize is therefore in kilobytes, and a bitmap under 1024 bytes
		// counts as 0.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
	
}
