package pool

import android.graphics.Bitmap

/** Takes back a bitmap that a decode won't hand out, so that it can be reused. */
interface BitmapRecycler {
    fun recycle(bitmap: Bitmap)
}
