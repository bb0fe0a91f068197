package imagecache

import android.graphics.Bitmap

/** A memory cache of decoded images by key, bounded in bytes. */
interface BitmapCache {
    fun get(key: String): Bitmap?

    fun putBitmap(key: String?, value: Bitmap?)

    /** The most bytes the cache holds. */
    fun maxSize2(): Int

    /** The bytes the cache holds now. */
    fun size(): Int
}
