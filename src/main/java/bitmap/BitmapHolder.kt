package bitmap

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource

/** Wraps a bitmap as a resource that goes back to [recycler] when recycled. */
object BitmapHolder {
    @JvmStatic
    fun obtain(recycler: BitmapPool, bitmap: Bitmap): BitmapResource = BitmapResource(bitmap, recycler)
}
