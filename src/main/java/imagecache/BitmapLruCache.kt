package imagecache

import android.util.LruCache

/** The least recently used images go first once the cached bytes pass [maxSize]. */
class BitmapLruCache(maxSize: Int) : LruCache<String, CachedBitmap>(maxSize) {
    override fun sizeOf(key: String, value: CachedBitmap): Int = value.byteCount
}
