package imagecache

import android.graphics.Bitmap

/** An image in the memory cache with the bytes it counts for. */
class CachedBitmap(val bitmap: Bitmap, val byteCount: Int)
