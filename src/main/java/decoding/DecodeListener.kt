package decoding

import android.graphics.Bitmap
import pool.BitmapRecycler

/** Told of a bitmap decode's steps: once the image bounds are read, and once the bitmap is decoded. */
interface DecodeListener {
    fun onDecoded(pool: BitmapRecycler, bitmap: Bitmap?)

    fun onBoundsObtained()
}
