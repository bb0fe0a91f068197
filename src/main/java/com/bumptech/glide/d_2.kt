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

        /** The stream type (1 HLS, 2 MP4, ... 8 MPEG) of a type name or file extension; 0 when none matches. */
        @JvmStatic
        fun e(name: String): Int = AppUtils.getStreamType(name)

        /** The app's request queue (LoaderHolder keeps the one instance). */
        @JvmStatic
        fun k(context: android.content.Context): app.net.Loader = app.net.Loader()

        @JvmStatic
        fun l(text: String?): String = text ?: ""

        /** A snack's (or the plate's) picture, scaled for the snack game's board. */
        @JvmStatic
        fun i(name: String): android.graphics.Bitmap = AppUtils.loadSnackBitmap(name)
    }
}
