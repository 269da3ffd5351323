package com.galmetra.ohcalendar;

import android.graphics.Bitmap;

public class BitmapLruCache extends android.support.v4.h.g
    implements com.android.volley.toolbox.s {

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
    final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    // Use 1/8th of the maximum heap for this memory cache.
    return maxMemory / 8;
  }

  @Override
  public Bitmap a(String url) {
    return (Bitmap) a((Object) url);
  }

  @Override
  public void a(String url, Bitmap bitmap) {
    a((Object) url, (Object) bitmap);
  }

  @Override
  protected int b(Object key, Object value) {
    return sizeOf((String) key, (Bitmap) value);
  }

  protected int sizeOf(String key, Bitmap value) {
    return value.getRowBytes() * value.getHeight() / 1024;
  }
}
