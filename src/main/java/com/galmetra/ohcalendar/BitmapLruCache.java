/*
 * Memory cache of bitmaps for Volley's image loader, keyed by URL, with capacity and entry sizes
 * both in kilobytes.
 */
package com.galmetra.ohcalendar;

import android.graphics.Bitmap;

public class BitmapLruCache extends android.support.v4.util.LruCache<String, Bitmap>
    implements com.android.volley.toolbox.ImageLoader.ImageCache {

  public BitmapLruCache() {
    this(defaultCacheSize());
  }

  private BitmapLruCache(int sizeInKiloBytes) {
    super(sizeInKiloBytes);
  }

  /**
   * Returns the cache size in kilobytes.
   */
  private static int defaultCacheSize() {
    // For a 64 MB heap, maxMemory is 65536 KB and the cache holds up to 8192 KB.
    final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    // Use 1/8th of the maximum heap for this memory cache.
    return maxMemory / 8;
  }

  @Override
  public Bitmap getBitmap(String url) {
    return get(url);
  }

  @Override
  public void putBitmap(String url, Bitmap bitmap) {
    put(url, bitmap);
  }

  @Override
  protected int sizeOf(String key, Bitmap value) {
    // Kilobytes, to match the capacity unit: 400 row bytes times 100 rows gives 40000/1024 = 39; a
    // bitmap under 1024 bytes counts as 0.
    return value.getRowBytes() * value.getHeight() / 1024;
  }
}
