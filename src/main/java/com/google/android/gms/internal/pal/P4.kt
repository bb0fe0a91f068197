package com.google.android.gms.internal.pal

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import kotlin.math.abs

/**
 * The app's holder under this Play services name. As an array pool it lends the byte and int
 * arrays that image decoding reads through (Glide's LRU pool). As the swipe tracker of the main
 * scene it keeps the last head (a) and body (b) swipe levels, the activity (c), the body (d) and
 * head (e) touch areas and the current swipe animation (f).
 */
class P4 : ArrayPool by LruArrayPool() {
    @JvmField var a: Int = 0
    @JvmField var b: Int = 0
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null

    companion object {
        /**
         * The level, from 0 to levels - 1, that a swipe of [length] reaches over an area [size]
         * wide cut into [levels] equal steps.
         */
        @JvmStatic
        fun d(size: Int, levels: Int, length: Int): Int {
            if (size <= 0 || levels <= 0) return 0
            return minOf(levels - 1, abs(length) * levels / size)
        }
    }
}
