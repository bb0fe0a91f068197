package com.bumptech.glide

/**
 * The app's helpers under this name (the clip recorder also types its thumbnail slots with it).
 * Their named forms stand in AppUtils.kt (maxOfAll, addTrackingParams, getStreamType,
 * loadSnackBitmap, ...), which does not compile yet; once it does, these members are to call them.
 */
class d_2 {
    companion object {
        /** The largest of the values, such as the longest of several remaining wait times. */
        @JvmStatic
        fun j(first: Long, vararg rest: Long): Long {
            var max = first
            for (value in rest) if (value > max) max = value
            return max
        }

        /** The app's request queue (LoaderHolder keeps the one instance). */
        @JvmStatic
        fun k(context: android.content.Context): app.net.Loader = app.net.Loader()

        @JvmStatic
        fun l(text: String?): String = text ?: ""
    }
}
