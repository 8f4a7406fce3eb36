package com.quasarel.simple.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide LRU of bitmaps, bounded in bytes.
 */
public class ImageCache extends LruCache<String, Bitmap> {

	private static ImageCache mCache;

	private ImageCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * Sized once from the first caller: memory class 128 gives 32 MB, 48 gives 8 MB.
	 */
	public static ImageCache getInstance(Context context) {
		if (mCache == null) {
			// 从系统得到当前可用内存 单位MB
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			int memoryClass = am.getMemoryClass();

			int maxSize;

			// 如果大于64M，则占用1/4的内存,否则，占用1/6的内存
			if (memoryClass > 32 * 2) {
				maxSize = (1024 * 1024 * memoryClass) / 4;
			} else {
				maxSize = (1024 * 1024 * memoryClass) / 6;
			}
			mCache = new ImageCache(maxSize);
		}

		return mCache;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		// Recycles only on an explicit remove, not on eviction (an on-screen view may still
		// draw the evicted bitmap) nor when a key is overwritten.
		if (!evicted && newValue == null) {
			oldValue.recycle();
		}
	}
}
